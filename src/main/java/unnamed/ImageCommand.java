/*
 * Loads a remote image into an ImageView through the command framework. load stores the view, the
 * placeholder and error resource ids and the display mode, and passes the URL and maximum size to
 * setup. createSpec makes a BitmapCommand the spec host, with an ImageViewCommand as its result
 * listener. execute first posts result 0 so the placeholder shows, then the base class fetches the
 * image, and the bitmap reaches the view through the BitmapCommand as result 1.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.ralverio.psstore.ui.framework.cmd.CommandableActivity;
import com.ralverio.psstore.util.Logger;

/**
 * Image取得コマンド
 */
public final class ImageCommand extends BaseImageCommand {

	/**
	 * Configを持たないBitmapは、ARGB_8888でコピーしたものを返します
	 */
	static Bitmap copyBitmap(Bitmap bitmap) {
		// Null passes through as null; only a bitmap whose config is null is copied.
		if (bitmap == null) {
			bitmap = null;
		} else if (bitmap.getConfig() == null) {
			Logger.markDone();
			// Copies to ARGB_8888, immutable because the mutable flag is false; bitmaps that
			// already have a config are returned as they are.
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
		}
		return bitmap;
	}

	/* (非 Javadoc)
	 * @see com.ralverio.psstore.ui.framework.cmd.ResultCommand#createSpec()
	 */
	@Override
	protected final CommandMarker createSpec() {
		final CommandableActivity activity = getActivity();
		final BitmapCommand imageCommand = new BitmapCommand(this, activity);
		final ImageViewCommand viewCommand = new ImageViewCommand(this, activity, this.imageView);
		// Links both ways: the view command reads the bitmap from its host, and the host posts
		// results to the view command.
		viewCommand.setHost(imageCommand);
		imageCommand.setResultListener(viewCommand);
		return imageCommand;
	}

	/**
	 * イメージをロードし、imageViewにセットします
	 * @param imageView イメージをセットしたいImageView
	 * @param oem プレースホルダのリソースID
	 * @param eem 読み込み失敗時のエラーイメージのリソースID
	 * @param displayMode 表示モード（1001の場合は表示サイズを調整）
	 * @param remoteURL ロードするイメージのURL
	 */
	public final void load(ImageView imageView, int oem, int eem, int displayMode,
			String remoteURL, int maxWidth, int maxHeight) {
		super.setup(remoteURL, maxWidth, maxHeight);
		// Takes effect when results are applied: ImageViewCommand reads the display mode and both
		// resource ids from this command.
		this.displayMode = displayMode;
		this.imageView = imageView;
		this.placeholderRes = oem;
		this.errorRes = eem;
	}

	/* (非 Javadoc)
	 * @see unnamed.BaseImageCommand#execute()
	 */
	@Override
	protected final int execute() {
		((BitmapCommand) getSpec()).postResult(0);
		// Result 0 is posted before the fetch starts, so the placeholder is shown first even when
		// an empty URL completes at once.
		return super.execute();
	}

	int displayMode;
	int placeholderRes;
	int errorRes;
	private ImageView imageView;
}
