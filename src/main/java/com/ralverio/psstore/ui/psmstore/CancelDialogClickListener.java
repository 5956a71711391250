/*
 * Cancels the evaluate dialog and records a five-star event with "n" for the item's title.
 * Cancelling also cancels any requests the dialog registered through its getTask registry.
 */
package com.ralverio.psstore.ui.psmstore;

import android.view.View;

import unnamed.ContentEntry2;
import unnamed.ReviewEvents;

final class CancelDialogClickListener implements View.OnClickListener {
	final ProductPage owner;
	final EvaluateDialog dialog;
	final ContentEntry2 item;

	CancelDialogClickListener(ProductPage product_page, EvaluateDialog evaluateDialog, ContentEntry2 storeItem) {
		owner = product_page;
		dialog = evaluateDialog;
		item = storeItem;
	}

	@Override
	public final void onClick(final View v) {
		dialog.cancel();
		ReviewEvents.trackFiveStar(item.getTitle(), "n");
	}
}
