/*
 * Builds and shows a dialog holding a single-line SipEditText seeded with the activity's initial
 * text. It stores the field and dialog on the activity, focuses the field and requests the soft
 * keyboard. The dialog, field and keyboard calls all use dialogContext, the activity's instance
 * field, which can differ from the activity this task holds. The run ends by calling
 * ZSystemActivity.access$1300 with the activity.
 */
package com.zalsario.zsystem.jni;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;

final class SipShowTask implements Runnable {
	
	final ZSystemActivity activity;
	
	public ZSystemActivity dialogContext;

	SipShowTask(ZSystemActivity activity) {
		this.activity = activity;
        dialogContext = this.activity.instance;
	}

	@Override
	public final void run() {
		final AlertDialog.Builder builder4 = new AlertDialog.Builder(dialogContext);
		activity.sipInput = new SipEditText(this, dialogContext);
		activity.sipInput.setSingleLine(true);
		// Only the bit with value 2 of sipType is checked; when set, the text is masked as a
		// password.
		if ((activity.sipType & 2) != 0) {
			activity.sipInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		activity.sipInput.setHint("                                ");
		activity.sipInput.setText(activity.sipInitialText);
		builder4.setView(activity.sipInput);
		activity.sipDialog = builder4.create();
		// Hides the keyboard however the dialog is closed.
		activity.sipDialog.setOnDismissListener(new SipDismissListener(this));
		activity.sipDialog.show();
		// Focus is requested after show, once the field is attached to the dialog's window.
		activity.sipInput.requestFocus();
		activity.sipInput.requestFocusFromTouch();
		final InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A nonzero phoneType uses SHOW_FORCED, which keeps the keyboard up until it is hidden
		// explicitly; otherwise flags 0 make a normal request.
		if (activity.phoneType != 0) {
			inputmethodmanager.showSoftInput(dialogContext.getWindow().getDecorView(),
					InputMethodManager.SHOW_FORCED);
		} else {
			inputmethodmanager.showSoftInput(dialogContext.getWindow().getDecorView(),
					0);
		}
		ZSystemActivity.access$1300(activity);
	}

}
