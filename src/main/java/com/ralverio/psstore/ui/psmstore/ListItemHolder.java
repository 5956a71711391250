package com.ralverio.psstore.ui.psmstore;

import unnamed.BitmapItem;
import unnamed.ImageLoadTask;

/**
 * Profile associated with item entry in list view.
 */
final class ListItemHolder {
	/** Bitmap item. */
	BitmapItem item;
	/** Opaque tag for retrieving image view. */
	Object imageTag;
	/** Opaque tag for retrieving rating bar view. */
	Object ratingTag;
	/** Image load task (can be null). */
	ImageLoadTask loader;
	
	/**
	 * Construct item holder.
	 * 
	 * @param item
	 *            Bitmap item.
	 */
	ListItemHolder(BitmapItem item) {
		this.item = item;
	}
}
