package com.ralverio.psstore.ui.psmstore;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;

import unnamed.BaseView;
import unnamed.BitmapSource;
import unnamed.ImageLoadTask;
import unnamed.TaskFactory2;

/**
 * Image thumbnail controller.
 */
public final class ThumbnailPresenter extends BaseView {
	/** Image view. */
	ImageView thumbnail;

	/** Width to use when generating thumbnail. */
	private int width;
	/** Height to use when generating thumbnail. */
	private int height;
	/** Image to display as a thumbnail. */
	private BitmapSource item;
	/** Load task generating thumbnail. */
	private ImageLoadTask loader;

	/**
	 * Construct thumbnail view.
	 * 
	 * @param context
	 *            View context.
	 * @param factory
	 *            Controller task factory.
	 */
	public ThumbnailPresenter(Context context, TaskFactory2 factory) {
		super(context, factory);
	}

	/**
	 * Select image for thumbnail.
	 * 
	 * @param item
	 *            Image to display.
	 */
	public final void setItem(BitmapSource item) {
		// The item is stored even while stopped, so onStart2 can load it later.
		this.item = item;
		if (isStarted()) {
			loadThumbnail();
		}
	}

	/**
	 * Bind view to presenter.
	 * 
	 * @param view
	 *            View.
	 */
	public final void bindView(View view) {
		setView(view);

		thumbnail = (ImageView) getView().findViewById(R.id.content_image);

		Context context = view.getContext();
		Resources resources = context.getResources();
		// Width and height are read once at binding and are used for every thumbnail request.
		width = resources.getDimensionPixelSize(DensityResourceResolver
				.resolveResourceId(context, R.dimen.thumbnail_image_width));
		height = resources.getDimensionPixelSize(DensityResourceResolver
				.resolveResourceId(context, R.dimen.thumbnail_image_height));
	}

	/**
	 * Show thumbnail, loading it if necessary.
	 */
	private void loadThumbnail() {
		if (item != null) {
			Bitmap bitmap = item.getBitmap();
			if (bitmap == null) {
				// A new task is made only when none exists or the last one is ready, so repeated
				// calls do not stack up requests.
				if ((loader == null) || loader.isReady()) {
					String request = item.getImageUrl();
					loader = getFactory().createPagedItem(
							new ThumbnailImageCallback(this), item, request,
							width, height);
				}
				// The task starts only when idle, so a load in progress is not started twice.
				if (loader.isIdle()) {
					loader.start();
				}
			} else {
				thumbnail.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Handle start of view.
	 */
	@Override
	public final void onStart2() {
		loadThumbnail();
	}

	/**
	 * Handle end of view.
	 */
	@Override
	public final void onStop2() {
	}
}
