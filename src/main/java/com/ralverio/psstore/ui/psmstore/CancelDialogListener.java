package com.ralverio.psstore.ui.psmstore;

import android.content.DialogInterface;

import com.ralverio.psstore.util.GlobalState;

/**
 * Listener for error dialog cancellation.
 */
final class CancelDialogListener implements DialogInterface.OnCancelListener {
	/** Owner of listener. */
	final PageLoadCallback owner;

	/**
	 * Construct listener.
	 * 
	 * @param owner
	 *            Owner of listener.
	 */
	CancelDialogListener(PageLoadCallback owner) {
		// The owner is kept but unused; cancelling only navigates back.
		this.owner = owner;
	}

	/**
	 * Handle dialog cancellation.
	 */
	@Override
	public final void onCancel(DialogInterface dialog) {
		GlobalState.getPsmStoreScreen().handleBack();
	}
}
