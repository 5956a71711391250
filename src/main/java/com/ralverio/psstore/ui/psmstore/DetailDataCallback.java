/*
 * Receives loaded product data for the page, including the item together with its price entry.
 */
package com.ralverio.psstore.ui.psmstore;

import unnamed.BitmapItem;
import unnamed.ContentEntry2;
import unnamed.Price;

interface DetailDataCallback {
	void onItemLoaded(ContentEntry2 item);

	void onDetailLoaded(BitmapItem bitmapItem, Price price);
}
