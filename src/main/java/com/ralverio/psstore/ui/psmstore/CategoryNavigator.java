package com.ralverio.psstore.ui.psmstore;

/**
 * API for changing category.
 */
interface CategoryNavigator {
	/**
	 * Show a particular category.
	 * 
	 * @param category
	 *            Category id.
	 */
	public void selectCategory(String category);
}
