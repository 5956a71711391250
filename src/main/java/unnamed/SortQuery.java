/*
 * Maps a provider row into a SettingsRecord, taking six columns at the ordinals of
 * SearchInfoColumns constants. It has only a single-row path, so queryList throws
 * IllegalStateException for it.
 */
package unnamed;

import android.database.Cursor;

public final class SortQuery
        extends CursorQuery
{
    public SortQuery(UrlRegistry registry, String pattern) {
        super(registry, pattern, null);
    }
    
    @Override
    public final Object mapRow(final Cursor row) {
        SettingsRecord item;
        // A null row yields null.
        if (row == null) {
            item = null;
        }
        else {
            item = new SettingsRecord();
            item.setId(row.getLong(SearchInfoColumns._id.ordinal()));
            item.setCategoryId(row.getLong(SearchInfoColumns.StoreType.ordinal()));
            item.setName(row.getString(SearchInfoColumns.SortMethod.ordinal()));
            item.setTitle(row.getString(SearchInfoColumns.QueryKey.ordinal()));
            item.setDescription(row.getString(SearchInfoColumns.QueryValue.ordinal()));
            item.setTimestamp(row.getLong(SearchInfoColumns.TotalCountOfResult.ordinal()));
        }
        return item;
    }
}
