/*
 * Shows PsmUpdateNotice only when the spec reports an available update, and otherwise finishes at
 * once with 1. When the notice is shown, execute returns 4, and the result for request code 1
 * moves the command to state 1.
 */
package com.ralverio.psstore.ui.command.sequence.home;

import android.content.Intent;

import com.ralverio.psstore.ui.psmui.PsmUpdateNotice;
import com.ralverio.psstore.util.Logger;

import unnamed.BaseDialogCommand;

public class UpdateNoticeCommand extends BaseDialogCommand {
	private final static String TAG = UpdateNoticeCommand.class.getSimpleName();

	public UpdateNoticeCommand() {
		super(1030);
	}

	@Override
	protected final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		Logger.markStep();
		switch(requestCode) {
		case 1:
			// The result code is ignored, so closing the notice in any way continues.
			setState(1);
			break;
		}
	}

	@Override
	protected final int execute() {
		final UpdateNoticeState spec = (UpdateNoticeState) getSpec();
		Logger.markStep();
		if (!spec.isUpdateAvailable()) {
			return 1;
		}

		final Intent intent = new Intent(getAppActivity(), PsmUpdateNotice.class);
		getAppActivity().startActivityForResult(intent, 1);

		return 4;
	}
}
