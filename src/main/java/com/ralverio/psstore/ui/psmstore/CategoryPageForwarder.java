package com.ralverio.psstore.ui.psmstore;

import unnamed.Category;

/**
 * Listener forwarding category pages to the thumbnail view.
 */
final class CategoryPageForwarder implements PageListener {
	/** Owner of listener. */
	final CategoryPageScreen owner;

	/**
	 * Construct listener.
	 * 
	 * @param owner
	 *            Owner of listener.
	 */
	CategoryPageForwarder(CategoryPageScreen owner) {
		this.owner = owner;
	}

	/**
	 * Handle new page.
	 */
	@Override
	public final void onPage(Category page) {
		// The content is always a thumbnail presenter, as created in createContent, so the cast
		// holds.
		ThumbnailPresenter view = (ThumbnailPresenter) owner.getContent();
		view.setItem(page);
	}
}
