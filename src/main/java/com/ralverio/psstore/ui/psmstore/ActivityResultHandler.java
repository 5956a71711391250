/*
 * Routes activity results back to the product page by request code, once the page is confirmed not
 * destroyed. Code 1010 is the code SigninClickListener uses to start SigninActivity. A successful
 * result there flags a pending purchase and reloads the detail view, while RESULT_FIRST_USER
 * switches to the store page. Codes 1011 and 1012 lead to the library page on success, and 1011
 * also clears the detail view first.
 */
package com.ralverio.psstore.ui.psmstore;

import android.app.Activity;
import android.content.Intent;

import com.ralverio.psstore.ui.main.MainPresenter;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;

final class ActivityResultHandler implements com.ralverio.psstore.ui.main.FailureCallback {
	final ProductPage owner;

	ActivityResultHandler(ProductPage product_page) {
		owner = product_page;
	}

	@Override
	public final void onResult(final int requestCode, final int resultCode, final Intent data) {
		Logger.markStep();
		// Results can arrive after the page is gone, so a destroyed owner ignores them rather than
		// touching its views.
		if (owner.isDestroyed()) {
			return;
		}
		final MainPresenter library = GlobalState.getMainScreen();

		switch (requestCode) {
		case 1010:
			switch (resultCode) {
			case Activity.RESULT_OK:
				// The detail view is cleared and then reloaded, so the product shown after sign-in
				// comes from a fresh request.
				owner.pendingPurchase = true;
				ProductDetailView detailView = (ProductDetailView) owner.getContent();
				detailView.clearViews();
				owner.product.getTitle();
				detailView.reloadDetail();
				break;

			case Activity.RESULT_FIRST_USER:
				MainPresenter.showStorePage();
				break;

			default:
				break;
			}
			break;

		case 1011:
			if (resultCode == Activity.RESULT_OK) {
				((ProductDetailView) owner.getContent()).clearViews();

				// A missing extra reads as 0, which is RESULT_CANCELED, so only an explicit
				// RESULT_OK under "downloadResult" opens the library.
				if (data != null && data.getIntExtra("downloadResult", 0) == Activity.RESULT_OK) {
					library.showLibraryPageNow();
				}
			}
			break;

		case 1012:
			if (resultCode == Activity.RESULT_OK) {
				library.showLibraryPageNow();
			}
			break;

		default:
			break;
		}
	}
}
