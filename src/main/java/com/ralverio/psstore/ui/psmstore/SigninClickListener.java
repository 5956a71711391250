/*
 * Opens SigninActivity with GuestSignIn set to false when the dialog button is pressed. It starts
 * the activity through the main presenter with request code 1010 and the owner's
 * mainStateListener. ActivityResultHandler handles code 1010 by reloading the detail view on
 * success.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralverio.psstore.ui.main.MainPresenter;
import com.ralverio.psstore.ui.store.SigninActivity;
import com.ralverio.psstore.util.GlobalState;

final class SigninClickListener implements DialogInterface.OnClickListener {
	final ProductPage owner;

	SigninClickListener(ProductPage product_page) {
		owner = product_page;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		final MainPresenter presenter = GlobalState.getMainScreen();
		final Intent i = new Intent(owner.getContext(), SigninActivity.class);
		i.putExtra("GuestSignIn", false);
		presenter.startActivityWithCallback(i,
				1010,
				owner.mainStateListener);
	}
}
