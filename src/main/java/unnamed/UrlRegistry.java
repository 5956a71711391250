package unnamed;

/**
 * Maps route patterns to query objects and holds the URI authority key.
 */
public interface UrlRegistry
{
    Object get(final String route);
    
    String getKey();
    
    void setKey(final String key);
}
