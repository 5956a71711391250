package com.ralverio.psstore.ui.psmstore;

import android.graphics.Bitmap;

/**
 * Callback for bitmap loading.
 * */
public interface BitmapLoadCallback 
{
	/**
	 * @param bitmap
	 *            the loaded bitmap, or null if loading failed
	 * @param errorCode
	 *            error code of a failed load
	 */
	public void onBitmapLoaded(Bitmap bitmap, int errorCode);

}
