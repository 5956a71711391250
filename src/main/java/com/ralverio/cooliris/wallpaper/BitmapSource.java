/*
 * Lets the slideshow fetch each new bitmap, given an Android context.
 */
package com.ralverio.cooliris.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;

public interface BitmapSource {
    public abstract Bitmap loadBitmap(final Context context);
}
