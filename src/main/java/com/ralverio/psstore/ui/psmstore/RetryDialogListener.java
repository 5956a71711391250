package com.ralverio.psstore.ui.psmstore;

import android.content.DialogInterface;

import com.ralverio.psstore.util.GlobalState;

/**
 * Listener for error dialog button click.
 */
final class RetryDialogListener implements DialogInterface.OnClickListener {
	/** Owner of listener. */
	final PageLoadCallback owner;

	/**
	 * Construct listener.
	 * 
	 * @param owner
	 *            Owner of listener.
	 */
	RetryDialogListener(PageLoadCallback owner) {
		// The owner is kept but unused; the click only navigates back.
		this.owner = owner;
	}

	/**
	 * Handle button click.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Both the dialog button and cancelling the dialog leave the screen the same way.
		GlobalState.getPsmStoreScreen().handleBack();
	}
}
