/*
 * Lets an object expose an image URL and hold a bitmap loaded for it.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract interface BitmapSource {
	void setBitmap(Bitmap bitmap);
    String getImageUrl();
    Bitmap getBitmap();
}
