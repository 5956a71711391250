package com.ralverio.psstore.ui.psmstore;

import unnamed.Category;

/**
 * Callback for receiving asynchronous page results.
 */
interface PageReceiver {

	/**
	 * Handle start of request processing.
	 */
	public void onStart();

	/**
	 * Handle new page.
	 * 
	 * @param page
	 *            Received page.
	 */
	public void onPage(Category page);
}
