/*
 * Turns one row of a content cursor into a ContentEntry by reading six long columns by the ordinal
 * of each ContentInfoColumn constant. It also keeps a separate map from numeric ids to registry
 * keys, so getCategoryById can resolve an id to a CursorQuery held in the registry inherited from
 * CursorQuery.
 */
package unnamed;

import android.database.Cursor;

import java.util.HashMap;

public final class CategoryMapper extends CursorQuery
{
	/**
	 * Filled only through putKey, so an id never passed to putKey yields a null key for the
	 * registry lookup.
	 */
	private final HashMap idToKey;

	public CategoryMapper(final UrlRegistry info, final String uri) {
		super(info, null, uri);
		this.idToKey = new HashMap();
	}

	@Override
	public final Object mapRow(final Cursor cursor) {
		ContentEntry result = null;
		if (cursor == null) {
			result = null;
		} else {
			result = new ContentEntry();

			// Column indexes come from enum ordinals, so the enum order must match the cursor's
			// column order.
			final long id = cursor.getLong(ContentInfoColumn._id.ordinal());
			result.setContentId(id);

			final long categoryInfoId = cursor.getLong(ContentInfoColumn.fk_id_CategoryInfo.ordinal());
			result.setSortOrder(categoryInfoId);

			final long contentInfoId = cursor.getLong(ContentInfoColumn.fk_id_ContentInfo.ordinal());
			result.setItemId(contentInfoId);

			final long itemIndex = cursor.getLong(ContentInfoColumn.ItemIndex.ordinal());
			result.setPosition(itemIndex);

			final long contentType = cursor.getLong(ContentInfoColumn.ContentType.ordinal());
			result.setGroupId(contentType);

			final long productType = cursor.getLong(ContentInfoColumn.ProductType.ordinal());
			result.setRank(productType);
		}

		return result;
	}

	public final CursorQuery getCategoryById(final long id) {
		final String key = (String)this.idToKey.get(Long.valueOf(id));
		return (CursorQuery)this.getRegistry().get(key);
	}

	public final void putKey(final long id, final String key) {
		this.idToKey.put(id, key);
	}
}
