/*
 * Starts the purchase once a service step reports back through onStep or onStepWithSession. Both
 * pass the owner, whatever ListUtils.firstOrNull returns for the product's SKU list, and the
 * owner's ratingInfo. The result and session values are not inspected, and onStepWithCode is
 * ignored.
 */
package com.ralverio.psstore.ui.psmstore;

import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

import unnamed.ListUtils;

final class SessionStateListener implements com.ralverio.psstore.ui.main.ServiceCallback {
	final ProductPage owner;

	SessionStateListener(ProductPage product_page) {
		owner = product_page;
	}

	@Override
	public final void onStep(final int result) {
		ProductPage.startPurchase(owner,
				ListUtils.firstOrNull(owner.product.getSkus()),
				owner.ratingInfo);
	}

	@Override
	public final void onStepWithCode(final int progress, final int total) {
	}

	@Override
	public final void onStepWithSession(final int result, final SessionInfo sessionInfo) {
		ProductPage.startPurchase(owner,
				ListUtils.firstOrNull(owner.product.getSkus()),
				owner.ratingInfo);
	}
}
