/*
 * Maps one cursor row to a RequestParams2 holding three string columns; a null cursor maps to
 * null.
 */
package unnamed;

import android.database.Cursor;

public final class GenreTable extends CursorQuery {

    public GenreTable(UrlRegistry registry, String singlePath, String listPath) {
        super(registry, singlePath, listPath);
    }

    @Override
    public final Object mapRow(Cursor cursor) {
        RequestParams2 params;
        if (cursor == null) {
            params = null;
        } else {
            params = new RequestParams2();
            // Each column index is an enum ordinal, so reordering GenreColumns silently changes
            // which column each setter reads.
            params.setAccessToken(cursor.getString(GenreColumns.Level1.ordinal()));
            params.setUserName(cursor.getString(GenreColumns.Level2.ordinal()));
            params.setCountryCode(cursor.getString(GenreColumns.Level3.ordinal()));
        }
        return params;
    }
}
