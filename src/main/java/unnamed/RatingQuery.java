/*
 * Reads score rows into one ValueMap keyed by product id, with one Price entry per row. It has
 * only a single-row path, which DefaultUrlRegistry registers for the get and vote routes.
 */
package unnamed;

import android.database.Cursor;

public final class RatingQuery
        extends CursorQuery
{
    public RatingQuery(UrlRegistry registry, String pattern) {
        super(registry, pattern, null);
    }
    
    // Collects every row of the cursor into one map keyed by product id
    @Override
    public final Object mapRow(Cursor row) {
        ValueMap map = new ValueMap();
        // The walk restarts at the first row, so even after queryOne has moved onto row one, the
        // map covers every row.
        for (row.moveToFirst(); !row.isAfterLast(); row.moveToNext()) {
            final Price entry = new Price();
            final String productId = row.getString(ScoreColumn.ProductId.ordinal());
            entry.setName(productId);
            entry.setPrice(row.getString(ScoreColumn.Score.ordinal()));
            entry.setStartTime(row.getLong(ScoreColumn.Total.ordinal()));
            boolean inBlackList = false;
            // Only the value 1 sets the flag; 0 or any other number leaves it false.
            if (row.getInt(ScoreColumn.InBlackList.ordinal()) == 1) {
                inBlackList = true;
            }
            entry.setEnabled(inBlackList);
            entry.setEndTime(row.getLong(ScoreColumn.LastUpdated.ordinal()));
            map.putEntry(productId, entry);
        }
        return map;
    }
}
