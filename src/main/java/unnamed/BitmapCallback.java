/*
 * Receives the bitmap a request produced, or null when none was obtained.
 */
package unnamed;

import android.graphics.Bitmap;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

/**
 * リクエストから画像が取得できた事を通知するコールバック
 */
public interface BitmapCallback extends CommandMarker {

	public abstract void setBitmap(Bitmap bitmap);

}
