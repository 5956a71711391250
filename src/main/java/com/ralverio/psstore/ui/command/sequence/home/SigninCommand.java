/*
 * Makes sure a user identity exists before the sequence goes on: execute starts SigninActivity
 * with request code 1 only when neither a signed-in username nor guest info is stored. It returns
 * 4 in that case and 1 otherwise, and onActivityResult maps the activity's result code to a
 * command state.
 */
package com.ralverio.psstore.ui.command.sequence.home;

import android.app.Activity;
import android.content.Intent;

import com.ralverio.psstore.ui.store.SigninActivity;
import com.ralverio.psstore.util.Logger;

import unnamed.AccountUtil;
import unnamed.BaseDialogCommand;

public class SigninCommand extends BaseDialogCommand {
	private final static String TAG = SigninCommand.class.getSimpleName();
	public SigninCommand() {
		super(1080);
	}

	@Override
	protected final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		Logger.markStep();
		switch(requestCode) {
		case 1:
			switch (resultCode) {
			case Activity.RESULT_OK:
				setState(1);
				break;
			// A cancel and RESULT_FIRST_USER both map to state 3, apart from the failure path.
			case Activity.RESULT_CANCELED:
				setState(3);
				break;
			case Activity.RESULT_FIRST_USER:
				setState(3);
				break;
			default:
				// Any other result code shows a message first and then moves to state 2.
				showMessage(-2146955241, new Object[0]);
				setState(2);
				break;
			}
			break;
		}
	}

	@Override
	protected final int execute() {
		int ret = 1;
		// Sign-in is only requested when there is neither a signed-in account nor guest info
		if (AccountUtil.loadSignInState(getContext()).getUsername().isEmpty() &&
			AccountUtil.loadGuestInfo(getContext()) == null) {
			final Activity act = this.getAppActivity();
			act.startActivityForResult(
				new Intent(act, SigninActivity.class),
				1);
			ret = 4;
		}
		return ret;
	}
}
