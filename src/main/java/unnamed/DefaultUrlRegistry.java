/*
 * Holds one process-wide registry that maps route patterns to query objects and carries the key
 * used as the content URI prefix. The constructor registers two RatingQuery objects, each under
 * its own pattern. get returns null for any other route, and the key stays null until setKey.
 */
package unnamed;

import java.util.HashMap;

public final class DefaultUrlRegistry implements UrlRegistry
{
    private static final UrlRegistry instance;
    private HashMap routes;
    private String key;
    
    private DefaultUrlRegistry() {
        routes = new HashMap();
        key = null;
        this.routes.put("/fivestar/get/%s/%s", new RatingQuery(this, "/fivestar/get/%s/%s"));
        this.routes.put("/fivestar/vote/%s/%s/%d", new RatingQuery(this, "/fivestar/vote/%s/%s/%d"));
    }
    
    public static UrlRegistry getInstance() {
        return DefaultUrlRegistry.instance;
    }
    
    @Override
    public final Object get(String route) {
        return this.routes.get(route);
    }
    
    @Override
    public final String getKey() {
        return this.key;
    }
    
    @Override
    public final void setKey(String key) {
        this.key = key;
    }
    
    static {
        instance = new DefaultUrlRegistry();
    }
}
