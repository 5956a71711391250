package com.ralverio.psstore.ui.psmstore;

import unnamed.BitmapItem;
import unnamed.ContentEntry2;
import unnamed.Price;

/**
 * Listener forwarding product details to the thumbnail view.
 */
final class DetailForwarder implements DetailDataCallback {
	/** Owner of listener. */
	final CategoryPageScreen owner;

	/**
	 * Construct listener.
	 * 
	 * @param owner
	 *            Owner of listener.
	 */
	DetailForwarder(CategoryPageScreen owner) {
		this.owner = owner;
	}

	/**
	 * Handle detail metadata loaded.
	 */
	@Override
	public final void onItemLoaded(ContentEntry2 entry) {
		// The loaded entry itself becomes the thumbnail image source.
		ThumbnailPresenter view = (ThumbnailPresenter) owner.getContent();
		view.setItem(entry);
	}

	/**
	 * Handle price information loaded.
	 */
	@Override
	public final void onDetailLoaded(BitmapItem item, Price price) {
	}
}
