package com.ralverio.psstore.ui.psmstore;

import unnamed.Material;

/**
 * The load result is delivered through the callback, not returned.
 */
public interface BitmapLoader
{
	/**
	 * Loads the bitmap of the item and reports it to the callback.
	 * 
	 * @param myItem
	 * @param callback
	 */
	public void load(Material myItem, BitmapLoadCallback callback);
}
