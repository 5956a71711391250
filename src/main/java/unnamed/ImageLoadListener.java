/*
 * Passes an image load's outcome to ImageLoadTask: an error code fails the task, and the loaded
 * Bitmap is handed over as its success result.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;

final class ImageLoadListener implements ImageCallback {

	/** オーナー */
	final ImageLoadTask owner;

	/**
	 * コンストラクタ.
	 *
	 * @param owner
	 *            所有者
	 */
	ImageLoadListener(ImageLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public void onLoaded(int requestId, Bundle arg, int errorCode) {
		owner.fail(errorCode);
	}

	@Override
	public void onLoaded(int requestId, Bundle bundle, Bitmap data) {
		owner.succeed(data);
	}
}
