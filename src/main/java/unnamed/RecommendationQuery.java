/*
 * Maps a provider row into a ListingGroup by reading five columns at the ordinals of
 * RecommendationKeys constants. It has only a single-row path, so queryList throws
 * IllegalStateException for it.
 */
package unnamed;

import android.database.Cursor;

public final class RecommendationQuery
        extends CursorQuery
{
    public RecommendationQuery(UrlRegistry registry, String pattern) {
        super(registry, pattern, null);
    }
    
    @Override
    public final Object mapRow(Cursor row) {
        ListingGroup item;
        // A null row yields null.
        if (row == null) {
            item = null;
        }
        else {
            item = new ListingGroup();
            item.setId(row.getLong(RecommendationKeys._id.ordinal()));
            item.setSortOrder(row.getLong(RecommendationKeys.StoreType.ordinal()));
            item.setCount(row.getLong(RecommendationKeys.RecommendationType.ordinal()));
            item.setTimestamp(row.getLong(RecommendationKeys.TotalCountOfResult.ordinal()));
            item.setName(row.getString(RecommendationKeys.ProductId.ordinal()));
        }
        return item;
    }
}
