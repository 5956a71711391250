package com.ralverio.psstore.ui.psmstore;

import unnamed.Category;

/**
 * API for receiving page selection and search results.
 */
interface PageListener {
	/**
	 * Handle new page.
	 * 
	 * @param page
	 *            Page.
	 */
	public void onPage(Category page);
}
