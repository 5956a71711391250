/*
 * Applies image results to its ImageView. State 0 shows the owner's placeholder resource. State 1
 * reads the bitmap from the host BitmapCommand and shows the error resource when it is null.
 * Otherwise it shows the bitmap, first sizing the view to RatingImageSizer values with FIT_XY
 * scaling when the display mode is 1001. Other states change nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralverio.psstore.ui.framework.cmd.ResultListener;
import com.ralverio.psstore.ui.framework.cmd.ViewCommand;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.RatingImageSizer;

/**
 * ImageViewに、Image読込結果を適用するコマンド
 */
final class ImageViewCommand extends ViewCommand implements ResultListener {

	/* (非 Javadoc)
	 * @see com.ralverio.psstore.ui.framework.cmd.ResultListener#onResult(int)
	 */
	@Override
	public final void onResult(int state) {
		Logger.markDone();
		final ImageView imageView = (ImageView) getView();
		switch (state) {
		case 0:
			imageView.setImageResource(this.owner.placeholderRes);
			break;

		case 1:
			final BitmapCommand bitmapCmd = (BitmapCommand) getHost();
			final Bitmap bitmap = bitmapCmd.getBitmap();
			if (bitmap == null) {
				imageView.setImageResource(this.owner.errorRes);
				break;
			}
			switch (this.owner.displayMode) {
			default:
				break;

			case 1001:
				Activity activity = getActivity();
				Context context = activity.getApplicationContext();
				// Computes from this bitmap before the width and height below are read from
				// RatingImageSizer.
				RatingImageSizer.computeScaledSize(context, bitmap);
				ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
				layoutParams.width = RatingImageSizer.getScaledWidth();
				layoutParams.height = RatingImageSizer.getLogoHeight();
				imageView.setLayoutParams(layoutParams);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				break;
			}
			// Goes through copyBitmap, so a bitmap without a config is shown as an ARGB_8888 copy.
			imageView.setImageBitmap(ImageCommand.copyBitmap(bitmap));
			break;
		}
	}

	public ImageViewCommand(ImageCommand owner, Activity activity, ImageView view) {
		super(activity, view);
		this.owner = owner;
	}

	private final ImageCommand owner;
}
