/*
 * Loads one category on the worker thread. The first cursor row becomes a Category; its rating,
 * rating descriptions and a page of content entries are then fetched through queries from the
 * UrlRegistry, and each entry's item is loaded, saved and added. onQueryComplete hands the
 * Category or an error code to the ObjectCallback and then drops the callback and registry, so an
 * instance serves a single query.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;

public final class CategoryQueryHandler extends AsyncQueryHandler {

	private UrlRegistry queryFactory;
	private ObjectCallback callback;

	public CategoryQueryHandler(ContentResolver contentResolver, UrlRegistry queryFactory, ObjectCallback callback) {
		super(contentResolver);
		this.queryFactory = queryFactory;
		this.callback = callback;
	}

	@Override
	protected final Object buildResult(Object cookie, Cursor cursor) {

		// A null return with ResponseCode 0 still reaches the callback, as a null Category.
		if (null == callback || null == cookie || null == cursor)
			return null;
		
		if (0 != cursor.getExtras().getInt("ResponseCode")) {
			cursor = null;
			return cursor;
		}
		
		Bundle bundle = (Bundle) cookie;
		queryFactory.get("/getcategory/%s/%d/%d");
		
		ContentResolver contentResolver = getResolver();
		ObjectCallback callback = this.callback;
		
		if (!cursor.moveToNext()) {
			cursor.close();
			return null;
		}

		Category category = null;
		Rating rating;
		long start;
		long max;
		CursorQuery ratingQuery;
		CategoryMapper categoryMapper;
		ArrayList<ContentEntry> contentEntries;
		category = CategoryQuery.readCategory(cursor);

		cursor.close();
		ratingQuery = (CursorQuery) queryFactory
		.get("/category/ratings/%d");
		rating = (Rating) ratingQuery.queryOne(contentResolver, category
				.getId(), 0);
		
		if (null != rating) {
			ArrayList descriptions = ((CursorQuery) queryFactory
					.get("/category/ratings/%d/descs")).queryList(
					contentResolver, category.getId(), 0);
			if (null != descriptions)
				rating.setDescriptions(descriptions);
			category.setRating(rating);
		}

		// Bundle.getLong yields 0 for a missing key, so an absent start or max arrives as 0.
		start = bundle.getLong("start");
		max = bundle.getLong("max");
		categoryMapper = (CategoryMapper) queryFactory
				.get("/category/%d/contents/%d/%d");
		contentEntries = categoryMapper.queryList(contentResolver,
				category.getId(), start, max);

		for(ContentEntry contentEntry: contentEntries) {
			long groupId = contentEntry.getGroupId();
			long rank = contentEntry.getRank();

			// The entry's group id picks the query used to load its item, and it is also stored as
			// the item's type.
			CursorQuery categoryCursorQuery = categoryMapper.getCategoryById(groupId);
			BitmapItem item = (BitmapItem) categoryCursorQuery.queryOne(
					contentResolver, Long.valueOf(contentEntry.getItemId()));
			if (null == item) {
				continue;
			}
			item.setType(groupId);
			// Items are keyed by position, so two entries with the same position leave only the
			// later item.
			category.addItem(item,
					contentEntry.getPosition());

			// save looks the item's SKU and rating up by its row id, so it runs before the id changes.
			categoryCursorQuery.save(contentResolver,
					item);
			// Downloadable items then take the entry's rank as their id.
			if (item.isDownloadable())
				((ContentItem) item).setId(rank);
		}
		return category;
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie, Cursor result, Object data) {
		try {
			if (null == callback)
				return;

			Bundle bundle = (Bundle) cookie;
			if (null == result) {
				// No cursor means the query or buildResult failed on the worker, so a fixed error
				// code is sent.
				callback.onLoaded(token, bundle, -2146959359);
				return;
			}
			if (0 == result.getExtras().getInt("ResponseCode"))
				callback.onLoaded(token, bundle, (Category)data);
			else
				callback.onLoaded(token, bundle, result.getExtras().getInt("ResponseCode"));
		} finally {
			// Cleared even on an early return, so later completions on this instance deliver
			// nothing.
			callback = null;
			queryFactory = null;
		}
	}
}
