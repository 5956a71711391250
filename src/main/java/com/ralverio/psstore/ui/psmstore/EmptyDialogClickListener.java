/*
 * Click listener that does nothing, so pressing the button causes only the dialog's own behaviour.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final DetailLoadCallback parent;

	EmptyDialogClickListener(DetailLoadCallback detailLoadCallback) {
		parent = detailLoadCallback;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}
}
