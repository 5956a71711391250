/*
 * Maps a provider row into a Category by reading each column at the ordinal of a CategoryColumn
 * constant. The enum order must therefore match the column order the provider returns for a null
 * projection. Only a single-row path is given, so queryList throws IllegalStateException for this
 * query.
 */
package unnamed;

import android.database.Cursor;

public final class CategoryQuery
        extends CursorQuery
{
    public CategoryQuery(UrlRegistry registry, String pattern) {
        super(registry, pattern, null);
    }
    
    /**
     * Static, so a row can be mapped without a query instance. A null row yields null.
     */
    public static Category readCategory(Cursor row) {
        Category item;
        if (row == null) {
            item = null;
        }
        else {
            item = new Category();
            item.setId(row.getLong(CategoryColumn._id.ordinal()));
            item.setSequence(row.getLong(CategoryColumn.StoreType.ordinal()));
            item.setTitle(row.getString(CategoryColumn.RewardId.ordinal()));
            item.setSubtitle(row.getString(CategoryColumn.CategoryId.ordinal()));
            item.setCount(row.getLong(CategoryColumn.ReleaseDate.ordinal()));
            item.setTimestamp(row.getLong(CategoryColumn.CountOfSubCategory.ordinal()));
            item.setLastUpdated(row.getLong(CategoryColumn.CountOfProduct.ordinal()));
            item.setThumbUrl(row.getString(CategoryColumn.Name.ordinal()));
            item.setDescription(row.getString(CategoryColumn.Description.ordinal()));
            item.setImageUrl(row.getString(CategoryColumn.ImageUrl.ordinal()));
            item.setTotal(row.getLong(CategoryColumn.TotalCountOfResult.ordinal()));
            item.setExtra(row.getString(CategoryColumn.SpName.ordinal()));
        }
        return item;
    }
    
    @Override
    public final Object mapRow(Cursor row) {
        return readCategory(row);
    }
}
