/*
 * Maps each relation row into a PagingCounters object, reading six columns at the ordinals of
 * ProductRelationColumns constants. It has only a list path, so queryOne throws
 * IllegalStateException for it.
 */
package unnamed;

import android.database.Cursor;

import java.util.HashMap;

public final class TagLinkQuery extends CursorQuery
{
    /**
     * Long-to-string map filled by put; putting an existing key again replaces its value.
     */
    private final HashMap map;
    
    public TagLinkQuery(UrlRegistry registry, String pattern) {
        super(registry, null, pattern);
        this.map = new HashMap();
    }
    
    @Override
    public final Object mapRow(Cursor row) {
        PagingCounters item;
        if (row == null) {
            item = null;
        }
        else {
            item = new PagingCounters();
            item.setStartTime(row.getLong(ProductRelationColumns._id.ordinal()));
            item.setEndTime(row.getLong(ProductRelationColumns.fk_id_parent.ordinal()));
            item.setTotal(row.getLong(ProductRelationColumns.fk_tag_parent.ordinal()));
            item.setCount(row.getLong(ProductRelationColumns.fk_id_child.ordinal()));
            item.setOffset(row.getLong(ProductRelationColumns.ProductType.ordinal()));
            item.setLimit(row.getLong(ProductRelationColumns.ItemIndex.ordinal()));
        }
        return item;
    }
    
    public final void put(final long key, final String value) {
        // The long key is boxed into a Long.
        this.map.put(key, value);
    }
}
