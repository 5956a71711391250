/*
 * Spec host for an ImageCommand that keeps the fetched bitmap. setBitmap stores it and posts
 * result 1, so the result listener, an ImageViewCommand wired in ImageCommand.createSpec, reads it
 * back through getBitmap.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ralverio.psstore.ui.framework.cmd.CommandHost;

/**
 * Imageをロードするコマンド
 */
final class BitmapCommand extends CommandHost implements BitmapCallback {

	/**
	 * BitmapCommand(this,activity)
	 */
	public BitmapCommand(ImageCommand owner, Activity activity) {
		super(activity);
		this.owner = owner;
	}

	public final Bitmap getBitmap() {
		return this.bitmap;
	}


	/* (非 Javadoc)
	 * @see unnamed.BitmapCallback#setBitmap(android.graphics.Bitmap)
	 */
	@Override
	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// Stores before posting, so the listener handling result 1 sees this bitmap rather than a
		// stale one.
		postResult(1);
	}

	private Bitmap bitmap;
	private final ImageCommand owner;
}
