/*
 * Maps each content-link row into a ProductContent, and can return another registered query named
 * by a stored tag. Only a list path is set, so queryList is the way to run it.
 */
package unnamed;

import android.database.Cursor;

import java.util.HashMap;

public final class TagQuery
        extends CursorQuery
{
    /**
     * Holds the tag name under the fixed key 2L; each setTagName call overwrites it.
     */
    private final HashMap tagNames;
    
    public TagQuery(UrlRegistry registry, String pattern) {
        super(registry, null, pattern);
        this.tagNames = new HashMap();
    }
    
    @Override
    public final Object mapRow(Cursor row) {
        ProductContent item;
        if (row == null) {
            item = null;
        }
        else {
            item = new ProductContent();
            item.setContentId(row.getLong(ContentLinkColumn._id.ordinal()));
            item.setSortOrder(row.getLong(ContentLinkColumn.fk_id_parent.ordinal()));
            item.setProductId(row.getLong(ContentLinkColumn.fk_tag_parent.ordinal()));
            item.setPosition(row.getLong(ContentLinkColumn.fk_id_child.ordinal()));
            item.setGroupId(row.getLong(ContentLinkColumn.ProductType.ordinal()));
            item.setRank(row.getLong(ContentLinkColumn.ItemIndex.ordinal()));
        }
        return item;
    }
    
    public final CursorQuery getQuery() {
        // Before setTagName, the route looked up is null. The result is cast to CursorQuery, so a
        // registered object of another type throws ClassCastException.
        return (CursorQuery)this.getRegistry().get((String)this.tagNames.get(2L));
    }
    
    public final void setTagName(final String tagName) {
        this.tagNames.put(2L, tagName);
    }
}
