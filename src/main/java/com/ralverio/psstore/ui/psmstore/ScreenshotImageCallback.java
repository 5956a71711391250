/*
 * Puts the result of an image load into its ImageView. A failure shows the missing drawable from
 * the owner's resources, and a success shows the loaded bitmap.
 */
package com.ralverio.psstore.ui.psmstore;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.ralverio.psstore.R;

import unnamed.ImageCallback;

final class ScreenshotImageCallback implements ImageCallback {
	final ProductPage owner;
	final ImageView imageView;

	ScreenshotImageCallback(ProductPage product_page, ImageView imageView2) {
		owner = product_page;
		imageView = imageView2;
	}

	@Override
	public final void onLoaded(final int method, final Bundle extra, final int resultCode) {
		imageView.setImageDrawable(owner.getContext().getResources().getDrawable(R.drawable.missing));
	}

	@Override
	public final void onLoaded(final int method, final Bundle extra, final Bitmap data) {
		imageView.setImageBitmap(data);
	}
}
