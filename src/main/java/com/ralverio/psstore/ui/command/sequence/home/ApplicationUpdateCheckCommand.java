/*
 * Runs the application update check screen as a dialog command: execute clears the boot-completed
 * flag, starts PsmApplicationUpdateCheckActivity with request code 1 and returns 4, and
 * onActivityResult turns the outcome of that request into a command state.
 */
package com.ralverio.psstore.ui.command.sequence.home;

import android.app.Activity;
import android.content.Intent;

import com.ralverio.psstore.ui.psmui.PsmApplicationUpdateCheckActivity;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;

import unnamed.BaseDialogCommand;

public class ApplicationUpdateCheckCommand extends BaseDialogCommand {
	private final static String TAG = ApplicationUpdateCheckCommand.class.getSimpleName();

	public ApplicationUpdateCheckCommand() {
		super(1010);
	}

	@Override
	protected final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		Logger.markStep();
		switch(requestCode) {
		case 1:
			Logger.markStep();
			switch(resultCode) {
			case Activity.RESULT_OK:
				setState(1);
				break;
			case Activity.RESULT_CANCELED:
			// A cancel and any unexpected result code both lead to state 2, so only RESULT_OK
			// gives state 1.
			default:
				setState(2);
				break;
			}
			break;
		}
	}

	@Override
	protected final int execute() {
		GlobalState.setBootCompleted(false);
		final ApplicationUpdateState spec = (ApplicationUpdateState) getSpec();
		Logger.markStep();
		final Intent intent = new Intent(getAppActivity(), PsmApplicationUpdateCheckActivity.class);
		// The flexible_mode extra always mirrors the spec's license-agreed flag, true or false.
		if (spec.isLicenseAgreed()) {
			intent.putExtra("flexible_mode", true);
		}
		else {
			intent.putExtra("flexible_mode", false);
		}
		getAppActivity().startActivityForResult(intent, 1);
		return 4;
	}

}
