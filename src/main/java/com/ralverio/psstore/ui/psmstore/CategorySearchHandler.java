package com.ralverio.psstore.ui.psmstore;

import java.util.ArrayList;
import java.util.HashSet;

import com.ralverio.psstore.util.GlobalState;

import unnamed.Category;

/**
 * Listener for category search events.
 */
final class CategorySearchHandler implements ItemSelectListener {
	/** Owner of listener. */
	final CategoryListPage owner;

	/**
	 * Construct listener.
	 * 
	 * @param owner
	 *            Owner of listener.
	 */
	CategorySearchHandler(CategoryListPage owner) {
		this.owner = owner;
	}

	/**
	 * Execute a search.
	 */
	@Override
	public final void search(String title, ArrayList query, int offset,
			int maxItems, HashSet ids) {
		// Searches asked for while stopped are dropped, not queued.
		if (owner.isStarted()) {
			ContentListener listener = new SearchItemCallback(this);
			StoreBrowserController screen = GlobalState.getPsmStoreScreen();
			screen.openList(title, query, offset, maxItems, ids, listener);
		}
	}

	/**
	 * Notify search receiver.
	 */
	@Override
	public final void onResult(Category contentData) {
		// The receiver is null after destroy or when none was given.
		if (owner.listener != null) {
			owner.listener.onPage(contentData);
		}
	}
}
