package com.ralverio.psstore.ui.psmstore;

import unnamed.BitmapItem;
import unnamed.Price;

/**
 * Listener for responses to search results requests.
 */
final class SearchItemCallback implements ContentListener {
	/** Owner of listener. */
	final CategorySearchHandler owner;

	/**
	 * Construct listener.
	 * 
	 * @param owner
	 *            Owner of listener.
	 */
	SearchItemCallback(CategorySearchHandler owner) {
		this.owner = owner;
	}

	/**
	 * Handle change in search result item.
	 */
	@Override
	public final void onContentChanged(BitmapItem item) {
		CategoryListView view = (CategoryListView) owner.owner.getContent();
		// The content can be null once torn down, so the item is shown only if a view is still
		// there.
		if (view != null) {
			view.showItem(item);
		}
	}

	/**
	 * Handle change in search result item rating.
	 */
	@Override
	public final void onRatingChanged(BitmapItem item, Price price) {
		CategoryListView view = (CategoryListView) owner.owner.getContent();
		// As in onContentChanged, the detail is shown only if a view is still there.
		if (view != null) {
			view.showItemDetail(item, price);
		}
	}
}
