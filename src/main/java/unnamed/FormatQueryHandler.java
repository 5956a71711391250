/*
 * Maps a format query's cursor into a ValueMap on the worker thread, using the CursorQuery that
 * DefaultUrlRegistry holds for the bundle's "fmt" string. The map or an error code is then passed
 * to the ObjectCallback. The callback is cleared after the first completion.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;

public final class FormatQueryHandler extends AsyncQueryHandler {

	private ObjectCallback callback;

	public FormatQueryHandler(ContentResolver contentResolver, ObjectCallback callback) {
		super(contentResolver);
		this.callback = callback;
	}

	@Override
	protected final Object buildResult(Object cookie, Cursor cursor) {
		
		if (null == callback || null == cookie || null == cursor)
			return null;

		if (0 != cursor.getExtras().getInt(
				"ResponseCode"))
			return null;

		Bundle bundle = (Bundle) cookie;
		// An unknown fmt key gives a null query; the cursor is then closed and the callback later
		// receives a null ValueMap.
		CursorQuery cursorQuery = (CursorQuery) DefaultUrlRegistry
				.getInstance().get(bundle.getString("fmt"));
		getResolver();

		ObjectCallback callback = this.callback;
		if (null == cursorQuery) {
			cursor.close();
			return null;
		}

		Object valueMap = null;
		valueMap = (ValueMap) cursorQuery.mapRow(cursor);
		cursor.close();
		
		
		return valueMap;
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie, Cursor result, Object data) {
		try {
			if (null == callback)
				return;

			Bundle bundle = (Bundle) cookie;
			if (null == result) {
				callback.onLoaded(token, bundle, -2146959359);
				return;
			}

			if (0 == result.getExtras().getInt("ResponseCode"))
				callback.onLoaded(token, bundle, (ValueMap)data);
			else
				callback.onLoaded(token, bundle, result.getExtras().getInt("ResponseCode"));
		} finally {
			callback = null;
		}
	}
}
