/*
 * Activity base that hosts one CommandRunner at a time and forwards its lifecycle, result, intent
 * and dialog callbacks to it. A command is installed through setCommand or tryStartCommand, and
 * tryStartCommand refuses a new one while the current runner reports that it is running. Result
 * codes and intents are mirrored into fields, so getResultCode and getResultIntent can read back
 * what was passed to setResult. Dialogs that the activity creates are offered to the runner first,
 * and prepared alert dialogs are handed to a listener from CommandRegistry when one is registered.
 */
package com.ralverio.psstore.ui.framework.cmd;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.Logger;

import unnamed.CommandRegistry;
import unnamed.DialogListener;

public abstract class CommandableActivity extends FragmentActivity {
	private CommandRunner commandHandler = null;
	private int requestCode = 0;
	private int resultCode = 0;
	private Intent resultIntent = null;
	private static final String LOG_TAG = CommandableActivity.class.getSimpleName();

	/**
	 * Does nothing when the registry has no dialog listener.
	 */
	private static void registerDialog(AlertDialog dialog) {
		DialogListener listener = CommandRegistry.getInstance().getDialogListener();
		if (listener != null) {
			listener.onDialogCreated(dialog);
		}
	}

	protected final CommandRunner createCommand(
			CommandListener commandListener) {
		return new CommandRunner(this, null, null, -1, commandListener);
	}

	public final void setResultWithIntent(int resultCode, Intent data) {
		// The lock makes the two field updates and the platform setResult call a single step for
		// concurrent callers.
		synchronized (this) {
			this.resultCode = resultCode;
			this.resultIntent = data;
			super.setResult(resultCode, data);
		}
	}

	protected final void setCommand(CommandRunner command) {
		this.commandHandler = command;
	}

	public final void showWaitIndicator(boolean cancelable) {
		if (this.commandHandler != null) {
			this.commandHandler.setDialogCancelable(R.string.msg_wait_pls,
					cancelable);
		}
	}

	/**
	 * A missing runner counts as idle, so the first command always starts; a null command is
	 * stored and reported as started even though nothing runs.
	 */
	public final boolean tryStartCommand(CommandRunner command) {
		boolean startResult = false;
		if (this.commandHandler != null && this.commandHandler.isRunning()) {
			startResult = false;
		} else {
			this.commandHandler = command;
			startCurrentCommand();
			startResult = true;
		}
		return startResult;
	}

	public final void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public final void setResultCodeOnly(int resultCode) {
		synchronized (this) {
			this.resultCode = resultCode;
			// Clears any earlier intent, so getResultIntent matches a result that was set without
			// data.
			this.resultIntent = null;
			super.setResult(resultCode);
		}
	}

	protected final CommandRunner getCommand() {
		return commandHandler;
	}

	protected final CommandRunner createDefaultCommand() {
		return createCommand(null);
	}

	protected final void startCurrentCommand() {
		if (this.commandHandler != null) {
			this.commandHandler.start();
		}
	}

	protected final void stopCurrentCommand() {
		if (this.commandHandler != null) {
			this.commandHandler.cancelAll();
		}
	}

	public final boolean isCommandRunning() {
		if (this.commandHandler != null) {
			return this.commandHandler.hasDialogs();
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Logger.markStep();
		super.onActivityResult(requestCode, resultCode, data);
		if (this.commandHandler != null) {
			this.commandHandler.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		Logger.markStep();
		super.onBackPressed();
		// The runner's commands are cancelled after the platform has handled the back press.
		stopCurrentCommand();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.markStep();
		// Starts every instance from result code 0 with no data, so an activity that finishes
		// before any setResult call reports that default.
		setResultWithIntent(0, null);
		super.onCreate(savedInstanceState);
	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		Dialog dl = null;
		if (this.commandHandler != null) {
			// The runner may return null, in which case the platform creates the dialog itself.
			dl = this.commandHandler.createDialog(id, null);
		}
		return dl == null ? super.onCreateDialog(id) : dl;
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dl = null;
		if (this.commandHandler != null) {
			dl = this.commandHandler.createDialog(id, args);
		}
		return dl == null ? super.onCreateDialog(id, args) : dl;
	}

	@Override
	protected void onDestroy() {
		Logger.markStep();
		super.onDestroy();
		if (this.commandHandler != null) {
			this.commandHandler.onDestroy();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.markStep();
		// A new intent resets the result to code 0 with no data before the runner sees the intent.
		setResultWithIntent(0, null);
		super.onNewIntent(intent);
		if (this.commandHandler != null) {
			this.commandHandler.handleIntent(intent);
		}
	}

	@Override
	protected void onPause() {
		Logger.markStep();
		super.onPause();
		if (this.commandHandler != null) {
			this.commandHandler.onStop();
		}
	}

	@Override
	@Deprecated
	protected void onPrepareDialog(int id, Dialog dialog) {
		// The owner is set and alert dialogs are registered before the runner prepares the dialog,
		// so the runner always gets a dialog that is already tied to this activity.
		dialog.setOwnerActivity(this);
		if (dialog instanceof AlertDialog) {
			registerDialog((AlertDialog) dialog);
		}
		if (this.commandHandler != null) {
			this.commandHandler.onPrepareDialog(id, dialog, null);
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		dialog.setOwnerActivity(this);
		if (dialog instanceof AlertDialog) {
			registerDialog((AlertDialog) dialog);
		}
		if (this.commandHandler != null) {
			this.commandHandler.onPrepareDialog(id, dialog, args);
		}
	}

	@Override
	protected void onRestart() {
		Logger.markStep();
		super.onRestart();
		if (this.commandHandler != null) {
			this.commandHandler.onResume();
		}
	}

	@Override
	protected void onResume() {
		Logger.markStep();
		super.onResume();
		if (this.commandHandler != null) {
			this.commandHandler.onPause();
		}
	}

	@Override
	protected void onStart() {
		Logger.markStep();
		super.onStart();
		if (this.commandHandler != null) {
			this.commandHandler.onStart();
		}
	}

	@Override
	protected void onStop() {
		Logger.markStep();
		super.onStop();
		if (this.commandHandler != null) {
			this.commandHandler.onNewIntent();
		}
	}

	public final void showCommandDialogs() {
		if (this.commandHandler != null) {
			this.commandHandler.showDialogs();
		}
	}

	public final void dismissCommandDialogs() {
		if (this.commandHandler != null) {
			this.commandHandler.dismissDialogs();
		}
	}

	public final int getRequestCode() {
		return this.requestCode;
	}

	public final int getResultCode() {
		return this.resultCode;
	}

	public final Intent getResultIntent() {
		return this.resultIntent;
	}
}
