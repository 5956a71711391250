/*
 * Records a not-purchase event for the page product's title when a button of the dialog is
 * pressed.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.DialogInterface;

import unnamed.ReviewEvents;

final class RetryClickListener implements DialogInterface.OnClickListener {

	final ProductPage owner;

	RetryClickListener(ProductPage productPage) {
		owner = productPage;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		ReviewEvents.trackNotPurchase(owner.product.getTitle());
	}
}
