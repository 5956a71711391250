/*
 * Maps the first cursor row to a Product on the worker thread, using the query registered for the
 * product path, and saves it through the same query. The Product or an error code is then passed
 * to the ObjectCallback. The callback and registry are cleared after the first completion.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;

public final class ProductQueryHandler extends AsyncQueryHandler {

	private UrlRegistry queryFactory;
	private ObjectCallback callback;

	public ProductQueryHandler(ContentResolver contentResolver, UrlRegistry queryFactory, ObjectCallback callback) {
		super(contentResolver);
		this.callback = callback;
		this.queryFactory = queryFactory;
	}

	@Override
	protected final Object buildResult(Object cookie, Cursor cursor) {
		if (null == callback || null == cookie || null == cursor)
			return null;
		if (0 != cursor.getExtras().getInt(
				"ResponseCode"))
			return null;

		// An empty cursor is closed and yields null, which reaches the callback as a null Product
		// when ResponseCode is 0.
		if (!cursor.moveToNext()) {
			cursor.close();
			return null;
		}
		
		CursorQuery cursorQuery = (CursorQuery) queryFactory.get("/getproduct/%s");
		Product product = (Product) cursorQuery.mapRow(cursor);
		
		cursor.close();

		ContentResolver contentResolver = getResolver();
		cursorQuery.save(contentResolver, product);
		return product;
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie, Cursor result, Object data) {
		try {
			if (null == callback)
				return;

			if (null == result) {
				callback.onLoaded(token, (Bundle) cookie, -2146959359);
				return;
			}
			
			if (0 == result.getExtras().getInt("ResponseCode"))
				callback.onLoaded(token, (Bundle) cookie, (Product)data);
			else
				callback.onLoaded(token, (Bundle) cookie, result.getExtras().getInt("ResponseCode"));
		} finally {
			callback = null;
			queryFactory = null;
		}
	}
}
