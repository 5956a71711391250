/*
 * Delivers a request's outcome to a BaseImageCommand and ignores outcomes that arrive after the
 * command stopped running. A failure hands a null bitmap to the spec, records the result code and
 * marks state 2. A fetched bitmap is handed to the spec and marks state 1.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.ralverio.psstore.util.Logger;

/**
 * 画像取得結果をBitmapCallbackに通知し、コマンドの状態を更新するクラス
 */
final class ImageLoadCallback implements ImageCallback {

	ImageLoadCallback(BaseImageCommand owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoaded(int requestId, Bundle data, int result) {
		Logger.markStep();
		if (!this.owner.isRunning()) {
			Logger.markStep();
		} else {
			((BitmapCallback) this.owner.getSpec()).setBitmap(null);
			// The failure code becomes the command's result before the state is marked failed.
			this.owner.setResult(result);
			BaseImageCommand.markFailed(this.owner);
		}
	}

	@Override
	public final void onLoaded(int requestId, Bundle data, Bitmap bitmap) {
		Logger.markStep();
		if (!this.owner.isRunning()) {
			Logger.markStep();
		} else {
			((BitmapCallback) this.owner.getSpec()).setBitmap(bitmap);
			BaseImageCommand.markLoaded(this.owner);
		}
	}

	private final BaseImageCommand owner;
}
