/*
 * ServiceCallback whose three callbacks are all empty. Passing it where a ServiceCallback is
 * required ignores each step, code and session result.
 */
package com.ralverio.psstore.ui.psmstore;

import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

final class NoOpSessionListener implements com.ralverio.psstore.ui.main.ServiceCallback {
	final ProductPage owner;

	NoOpSessionListener(ProductPage product_page) {
		owner = product_page;
	}

	@Override
	public final void onStep(final int result) {
	}

	@Override
	public final void onStepWithCode(final int progress, final int total) {
	}

	@Override
	public final void onStepWithSession(final int result, final SessionInfo sessionInfo) {
	}
}
