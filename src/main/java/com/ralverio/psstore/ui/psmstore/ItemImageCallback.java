package com.ralverio.psstore.ui.psmstore;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralverio.psstore.R;

import unnamed.ImageLoadSpec;

/**
 * Internal listener for thumbnail loading events.
 */
final class ItemImageCallback implements ImageLoadSpec {
	/** Owner of listener. */
	final CategoryContentAdapter owner;

	/**
	 * Construct listener.
	 * 
	 * @param owner
	 *            Owner of listener.
	 */
	ItemImageCallback(CategoryContentAdapter owner) {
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
		// The result is a bitmap and the request is the holder that was passed when the load was
		// queued.
		Bitmap bitmap = (Bitmap) result;
		ListItemHolder itemHolder = (ListItemHolder) request;
		// The bitmap is stored on the item first, so a row bound later can show it without loading
		// it again.
		itemHolder.item.setBitmap(bitmap);
		// The row may have been recycled or scrolled away; a null view means no visible row
		// carries this tag any more.
		ImageView imageView = CategoryContentAdapter.findImageView(owner, itemHolder.imageTag);
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Handle error of request.
	 */
	@Override
	public final void onError(Object request, int errorCode) {
		ListItemHolder itemHolder = (ListItemHolder) request;
		// No bitmap is stored on error, so the load can be tried again for this item the next time
		// thumbnails load.
		ImageView imageView = CategoryContentAdapter.findImageView(owner, itemHolder.imageTag);
		if (imageView != null) {
			imageView.setImageResource(R.drawable.missing);
		}
	}

	/**
	 * Handle cancellation of request.
	 */
	@Override
	public final void onCancel() {
		// No-operation.
	}
}
