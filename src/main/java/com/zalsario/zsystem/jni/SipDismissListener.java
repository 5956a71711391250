/*
 * When the text-entry dialog closes, hides the soft keyboard through the window token of the
 * owning task's activity decor view. This covers every way the dialog is dismissed.
 */
package com.zalsario.zsystem.jni;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class SipDismissListener implements DialogInterface.OnDismissListener {
	
	final SipShowTask owner;
	
	SipDismissListener(SipShowTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		final InputMethodManager inputMethodManager = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 asks the input method to hide whether it was shown implicitly or forced.
		inputMethodManager.hideSoftInputFromWindow(owner.activity.getWindow().getDecorView().getWindowToken(), 0);
	}

}
