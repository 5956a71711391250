/*
 * Handles the result of a load started for RatingSubmitListener. A failure shows a confirm dialog
 * built from the result code. A success passes the returned ValueMap to the product's detail view
 * and then on to the page's DetailDataCallback.
 */
package com.ralverio.psstore.ui.psmstore;

import android.os.Bundle;

import com.ralverio.psstore.ui.framework.cmd.DialogFactory;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;

import unnamed.ObjectCallback;
import unnamed.ValueMap;

final class DetailLoadCallback implements ObjectCallback {
	final RatingSubmitListener parent;

	DetailLoadCallback(RatingSubmitListener ratingSubmitListener) {
		parent = ratingSubmitListener;
	}

	@Override
	public final void onLoaded(final int method, final Bundle extras, final int resultCode) {
		Logger.markStep();
		// The positive button gets EmptyDialogClickListener, which does nothing, so the dialog
		// only informs the user.
		GlobalState.getMainScreen().showConfirmDialog(
				resultCode,
				new EmptyDialogClickListener(this),
				DialogFactory.DEFAULT_CANCEL_LISTENER);
	}

	@Override
	public final void onLoaded(final int method, final Bundle extras, final Object result) {
		final ValueMap prices = (ValueMap) result;
		Logger.markStep();

		final ProductDetailView detailView = (ProductDetailView) parent.page.getContent();
		// With no detail view there is nothing to update, and the page callback is skipped as
		// well.
		if (detailView == null) {
			return;
		}
		// updateRating ignores the map unless the content id matches the view's current productId.
		detailView.updateRating(parent.product.getContentId(), prices);
		if (parent.page.callback != null) {
			parent.page.callback.onDetailLoaded(parent.item, prices.getEntry(parent.product.getContentId()));
		}
	}
}
