package com.ralverio.psstore.ui.psmstore;

/**
 * Actions asked for by the store top view: open a category (C), open a product (P), open a link
 * (U), or open a gallery of items through search.
 */
interface CategoryClickListener2 extends SearchRequester {

	void onActionC(String contentId);

	void onActionP(String contentId);

	/**
	 * Receives the banner target's value, which for U is the link.
	 */
	void onActionU(String contentId);
}
