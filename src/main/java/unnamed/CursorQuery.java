/*
 * Base for content-provider lookups. A route pattern is formatted with the call's parameters into
 * a content URI under the registry key. The URI is queried with no projection, selection or sort,
 * and each row becomes an object through the subclass's mapRow. queryOne uses the single path and
 * queryList the list path; a null path makes that call throw IllegalStateException. save does
 * nothing here and is a hook for subclasses.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

public abstract class CursorQuery
{
    private final String listPath;
    private final String singlePath;
    private final UrlRegistry registry;
    
    public CursorQuery(UrlRegistry registry, String singlePath, String listPath) {
        this.registry = registry;
        this.singlePath = singlePath;
        this.listPath = listPath;
    }
    
    public static String buildUri(final String prefix, final String route, final Object... params) {
        return (prefix == null || route == null) ? null : String.format("content://" + prefix + route, params);
    }
    
    public final UrlRegistry getRegistry() {
        return this.registry;
    }
    
    public abstract Object mapRow(final Cursor row);
    
    public final Object queryOne(final ContentResolver resolver, final Object... params) {
        if (this.singlePath == null) {
            throw new IllegalStateException();
        }
        Object value = null;
        final Cursor cursor = resolver.query((Uri)((this.singlePath != null) ? Uri.parse(buildUri(this.registry.getKey(), this.singlePath, params)) : null), (String[])null, (String)null, (String[])null, (String)null);
        if (cursor != null) {
            // Only the first row is mapped; with no rows the result stays null.
            if (cursor.moveToNext()) {
                value = this.mapRow(cursor);
            }
            cursor.close();
        }
        return value;
    }
    
    public final ArrayList queryList(final ContentResolver resolver, final Object... params) {
        if (this.listPath == null) {
            throw new IllegalStateException();
        }
        final ArrayList list = new ArrayList();
        final Cursor cursor = resolver.query((Uri)((this.listPath != null) ? Uri.parse(buildUri(this.registry.getKey(), this.listPath, params)) : null), (String[])null, (String)null, (String[])null, (String)null);
        // A null cursor gives an empty list rather than null.
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            list.add(this.mapRow(cursor));
        }
        cursor.close();
        return list;
    }
    
    public void save(final ContentResolver resolver, final Object item) {
    }
}
