package com.ralverio.psstore.ui.psmstore;

import android.graphics.Bitmap;

import com.ralverio.psstore.R;

import unnamed.BitmapSource;
import unnamed.ImageLoadSpec;

/**
 * Listener for thumbnail loading events.
 */
final class ThumbnailImageCallback implements ImageLoadSpec {
	/** Owner of listener. */
	final ThumbnailPresenter owner;

	/**
	 * Construct listener.
	 * 
	 * @param owner
	 *            Owner of listener.
	 */
	ThumbnailImageCallback(ThumbnailPresenter owner) {
		this.owner = owner;
	}

	/**
	 * Handle start of request.
	 */
	@Override
	public final void onStart() {
		// No-operation.
	}

	/**
	 * Handle update of request.
	 */
	@Override
	public final void onUpdate(Object request) {
		// No-operation.
	}

	/**
	 * Handle completion of request.
	 */
	@Override
	public final void onSuccess(Object request, Object result) {
		Bitmap bitmap = (Bitmap) result;
		BitmapSource item = (BitmapSource) request;
		// The bitmap is cached on the source, so later calls show it without a new load.
		item.setBitmap(bitmap);

		owner.thumbnail.setImageBitmap(bitmap);
	}

	/**
	 * Handle error of request.
	 */
	@Override
	public final void onError(Object request, int errorCode) {
		// Any error shows the placeholder image; nothing is cached, so a later call loads again.
		owner.thumbnail.setImageResource(R.drawable.missing);
	}

	/**
	 * Handle cancellation of request.
	 */
	@Override
	public final void onCancel() {
	}
}
