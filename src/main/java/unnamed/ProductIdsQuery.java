/*
 * Maps a search-result row into a ProductInfo, including a list of ids parsed from one bracketed
 * text column. Only the single-row path is set, so it runs through queryOne.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;

public final class ProductIdsQuery
        extends CursorQuery
{
    public ProductIdsQuery(UrlRegistry registry, String pattern) {
        super(registry, pattern, null);
    }

    public static ProductInfo readRow(Cursor row) {
        ProductInfo info;
        if (row == null) {
            info = null;
        }
        else {
            info = new ProductInfo();
            info.setId(row.getLong(SearchResultColumn._id.ordinal()));
            info.setSortOrder(row.getLong(SearchResultColumn.StoreType.ordinal()));
            String descriptorsStr = row.getString(SearchResultColumn.ProductIds.ordinal());
            ArrayList descriptors = new ArrayList();
            // Strips the enclosing brackets and splits the comma separated ids
            String[] parts = descriptorsStr.substring(1, descriptorsStr.length() - 1).split(",");
            for (String desc : parts) {
                descriptors.add(desc);
            }
            info.setDescriptions(descriptors);
            info.setTitle(row.getString(SearchResultColumn.CategoryId.ordinal()));
            info.setCount(row.getLong(SearchResultColumn.TotalCountOfResult.ordinal()));
        }
        return info;
    }
    
    @Override
    public final Object mapRow(Cursor row) {
        return readRow(row);
    }
}
