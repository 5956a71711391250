/*
 * Receiver for image loads: one overload reports an int status, the other delivers the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;

public interface ImageCallback
{
    void onLoaded(int token, Bundle extras, int status);
    
    void onLoaded(int token, Bundle extras, Bitmap bitmap);
}
