/*
 * Opens PsmMainActivity as a home step: the command clears its result, starts the activity without
 * asking for a result, and returns 1 at once.
 */
package com.ralverio.psstore.ui.command.sequence.home;

import android.content.Intent;

import com.ralverio.psstore.ui.framework.cmd.CommandResult;
import com.ralverio.psstore.ui.main.PsmMainActivity;
import com.ralverio.psstore.util.Logger;

import unnamed.BaseDialogCommand;

public class MainScreenCommand extends BaseDialogCommand {
	private static final String TAG = MainScreenCommand.class.getSimpleName();

	public MainScreenCommand() {
		super(1070);
	}

	@Override
	protected final int execute() {
		Logger.markStep();
		this.setResult((CommandResult) null);
		getSpec();

		final Intent intent = new Intent(getAppActivity(), PsmMainActivity.class);

		// This is a plain startActivity, so the started activity sends no result back.
		getAppActivity().startActivity(intent);

		return 1;
	}
}
