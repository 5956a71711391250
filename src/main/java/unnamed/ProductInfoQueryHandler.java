/*
 * Loads one product info list on the worker thread. The first cursor row becomes a ProductInfo;
 * its contents are then listed through the TagQuery registered for the contents path, and each
 * item is loaded, typed, saved and added. onQueryComplete passes the ProductInfo or an error code
 * to the ObjectCallback and then clears both fields, so the instance serves one query.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;

public final class ProductInfoQueryHandler extends AsyncQueryHandler {

	private ObjectCallback callback;
	private UrlRegistry queryFactory;

	public ProductInfoQueryHandler(ContentResolver contentResolver, UrlRegistry queryFactory, ObjectCallback callback) {
		super(contentResolver);
		this.queryFactory = queryFactory;
		this.callback = callback;
	}

	@Override
	protected final Object buildResult(Object cookie, Cursor cursor) {
		if (null == callback || null == cookie || null == cursor)
			return null;
		
		if (0 != cursor.getExtras().getInt("ResponseCode"))
			return null;

		String pathFormat = ((Bundle) cookie).getString("pathFormat");
		queryFactory.get(pathFormat);
		
		ContentResolver contentResolver = getResolver();
		ObjectCallback callback = this.callback;

		if (!cursor.moveToNext()) {
			cursor.close();
			return null;
		}
		
		ProductInfo productInfo;
		productInfo = ProductIdsQuery.readRow(cursor);
		cursor.close();

		TagQuery tagQuery = (TagQuery) queryFactory.get("/productinfolist/%d/contents");
		ArrayList contents = tagQuery.queryList(contentResolver, Long.valueOf(productInfo.getId()));
		// Every item is loaded through the same query from the TagQuery, whatever its group id.
		for (ProductContent productContent: (ArrayList<ProductContent>)contents) {
			long groupId = productContent.getGroupId();
			CursorQuery cursorQuery = tagQuery.getQuery();
			BitmapItem contentItem = (BitmapItem) cursorQuery.queryOne(contentResolver, Long.valueOf(productContent.getPosition()));
			if (null == contentItem)
				continue;

			// Every item loaded here gets type 2.
			contentItem.setType(2L);
			// save looks the item's SKU and rating up by its row id, so it runs before the id changes.
			cursorQuery.save(contentResolver, contentItem);
			// Downloadable items take the group id as their id.
			if (contentItem.isDownloadable())
				((ContentItem) contentItem).setId(groupId);
			// The rank is narrowed to int before it is used as the key, so only its low 32 bits
			// count: 4294967297 becomes 1.
			productInfo.addItem(contentItem,
					(int) productContent.getRank());
		}
		return productInfo;
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie, Cursor result, Object data) {
		try {
			if (null == callback)
				return;
			
			Bundle bundle = (Bundle) cookie;
			// A null result with ResponseCode 0 is reported as the fixed error code, so the
			// callback never receives a null ProductInfo.
			if (null == result || null == data && 0 == result.getExtras().getInt("ResponseCode")) {
				callback.onLoaded(token, bundle, -2146959359);
				return;
			}
			
			if (0 == result.getExtras().getInt("ResponseCode"))				
				callback.onLoaded(token, bundle, (ProductInfo)data);
			else
				callback.onLoaded(token, bundle, result.getExtras().getInt("ResponseCode"));
		} finally {
			callback = null;
			queryFactory = null;
		}
	}
}
