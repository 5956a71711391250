/*
 * Records a not-purchase event for the page product's title when the dialog is cancelled.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.DialogInterface;

import unnamed.ReviewEvents;

final class RetryCancelListener implements DialogInterface.OnCancelListener {

	final ProductPage owner;

	RetryCancelListener(ProductPage productPage) {
		owner = productPage;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		ReviewEvents.trackNotPurchase(owner.product.getTitle());
	}
}
