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
        if (row == null) {
            item = null;
        }
        else {
            item = new SettingsRecord();
            item.setId(row.getLong(SearchQueryColumns._id.ordinal()));
            item.setLength(row.getLong(SearchQueryColumns.StoreType.ordinal()));
            item.setName(row.getString(SearchQueryColumns.SortMethod.ordinal()));
            item.setPath(row.getString(SearchQueryColumns.QueryKey.ordinal()));
            item.setUrl(row.getString(SearchQueryColumns.QueryValue.ordinal()));
            item.setTimestamp(row.getLong(SearchQueryColumns.TotalCountOfResult.ordinal()));
        }
        return item;
    }
}
