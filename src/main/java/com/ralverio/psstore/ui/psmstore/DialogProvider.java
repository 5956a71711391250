/*
 * Builds dialogs for the product page by id: 10001 yields the evaluate dialog for the owner's
 * product and item, and any other id yields null. prepareDialog does nothing.
 */
package com.ralverio.psstore.ui.psmstore;

import android.app.Dialog;
import android.os.Bundle;

final class DialogProvider implements com.ralverio.psstore.ui.main.DialogCallback {

	final ProductPage owner;

	DialogProvider(ProductPage productPage) {
		owner = productPage;
	}

	@Override
	public final Dialog createDialog(final int id, final Bundle args) {
		Dialog ret = null;
		switch (id) {
		case 10001:
			ret = ProductPage.createEvaluateDialog(owner, owner.product, owner.item);
			break;
		default:
			break;
		}
		return ret;
	}

	@Override
	public final void prepareDialog(final int id, final Dialog dialog, final Bundle args) {
	}
}
