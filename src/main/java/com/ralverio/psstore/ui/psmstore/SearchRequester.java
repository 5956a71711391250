package com.ralverio.psstore.ui.psmstore;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Callback for receiving requests for search execution.
 */
interface SearchRequester {
	/**
	 * Perform search.
	 * 
	 * @param title
	 *            Title of search.
	 * @param request
	 *            Request specification.
	 * @param offset
	 *            Offset of first result.
	 * @param maxItems
	 *            Maximum number of results.
	 * @param ids
	 *            Set of ids.
	 */
	public void search(String title, ArrayList request, int offset,
			int maxItems, HashSet ids);
}
