/*
 * Maps a provider row into a StringItem by reading seven columns at the ordinals of
 * CategoryInfoColumn constants. Only a single-row path is given, so queryList throws
 * IllegalStateException for this query.
 */
package unnamed;

import android.database.Cursor;

public final class ProductCategoryQuery
        extends CursorQuery
{
    public ProductCategoryQuery(UrlRegistry registry, String pattern) {
        super(registry, pattern, null);
    }
    
    @Override
    public final Object mapRow(Cursor row) {
        StringItem item;
        // A null row yields null; any other row fills every field by column position.
        if (row == null) {
            item = null;
        }
        else {
            item = new StringItem();
            item.setVersion(row.getLong(CategoryInfoColumn._id.ordinal()));
            item.setLabel(row.getString(CategoryInfoColumn.CategoryId.ordinal()));
            item.setDuration(row.getLong(CategoryInfoColumn.ReleaseDate.ordinal()));
            item.setTitle(row.getString(CategoryInfoColumn.Name.ordinal()));
            item.setDescription(row.getString(CategoryInfoColumn.Description.ordinal()));
            item.setThumbnailUrl(row.getString(CategoryInfoColumn.ImageUrl.ordinal()));
            item.setLink(row.getString(CategoryInfoColumn.SpName.ordinal()));
        }
        return item;
    }
}
