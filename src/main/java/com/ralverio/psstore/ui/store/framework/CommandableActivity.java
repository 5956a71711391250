/*
 * Routes this activity's lifecycle callbacks, back presses, activity results, new intents and
 * dialog callbacks to at most one current ScreenCommand, and each is a no-op for the command when
 * none is set. Every forwarding method calls the superclass first and the command second. Dialog
 * creation asks the command before the framework default. Each prepared dialog gets this activity
 * as owner, and AlertDialogs are also handed to the DialogHost handler. Commands are built with
 * createCommand and installed either by setCommand or by tryStartCommand, which refuses while the
 * current one is running.
 */
package com.ralverio.psstore.ui.store.framework;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.store.framework.dialog.DialogHandler;
import com.ralverio.psstore.ui.store.framework.dialog.DialogHost;
import com.ralverio.psstore.util.Logger;

public class CommandableActivity extends android.app.Activity
{
	/**
	 * Read by every callback below; while it is null nothing is forwarded and the query methods
	 * return their defaults.
	 */
	private ScreenCommand currentCommand = null;
	/**
	 * Builds a command bound to this activity; it receives no callbacks until setCommand or
	 * tryStartCommand installs it.
	 */
	protected final ScreenCommand createCommand(CommandSettings cs) { return new ScreenCommand(this, null, null, -1, cs); }
	protected final ScreenCommand createDefaultCommand() { return createCommand(null); }
	/**
	 * Replaces the current command without the isRunning check that tryStartCommand applies.
	 */
	protected final void setCommand(ScreenCommand command) { currentCommand = command; }
	protected final void cancelCommand() { if (currentCommand != null) currentCommand.execute(); }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { Logger.debug(this, null); super.onCreate(savedInstanceState); }
	@Override
	protected void onResume() { Logger.debug(this, null); super.onResume(); if (currentCommand != null) currentCommand.onResume(); }
	@Override
	protected void onPause() { Logger.debug(this, null); super.onPause(); if (currentCommand != null) currentCommand.onPause(); }
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) { super.onActivityResult(requestCode, resultCode, data); if (currentCommand != null) currentCommand.onActivityResult(requestCode, resultCode, data); }
	@Override
	protected void onNewIntent(Intent intent) { Logger.debug(this, "intent=%s", intent); super.onNewIntent(intent); if (currentCommand != null) currentCommand.onNewIntent(intent); }
	@Override
	protected void onStart() { Logger.debug(this, null); super.onStart(); if (currentCommand != null) currentCommand.onStart(); }
	@Override
	protected void onRestart() { Logger.debug(this, null); super.onRestart(); if (currentCommand != null) currentCommand.onRestart(); }
	@Override
	protected void onStop() { Logger.debug(this, null); super.onStop(); if (currentCommand != null) currentCommand.onStop(); }
	@Override
	protected void onDestroy() { Logger.debug(this, null); super.onDestroy(); if (currentCommand != null) currentCommand.onDestroy(); }

	@Override
	public void onBackPressed()
	{
		Logger.debug(this, null);
		super.onBackPressed();
		if (currentCommand != null) currentCommand.onBackPressed();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args)
	{
		dialog.setOwnerActivity(this);
		if (dialog instanceof AlertDialog)
			attachDialogToManager((AlertDialog)dialog);

		if (currentCommand != null)
			currentCommand.onPrepareDialog(id, dialog, args);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		dialog.setOwnerActivity(this);
		if (dialog instanceof AlertDialog)
			attachDialogToManager((AlertDialog)dialog);

		// This overload has no bundle, so the command receives null args.
		if (currentCommand != null)
			currentCommand.onPrepareDialog(id, dialog, null);
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args)
	{
		Dialog result = null;
		// A null dialog from the command, or having no command, falls back to the framework's own
		// dialog.
		if (currentCommand != null)
			result = currentCommand.onCreateDialog(id, args);
		
		if (result == null)
			result = super.onCreateDialog(id, args);
		return result;
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog result = null;
		if (currentCommand != null)
			result = currentCommand.onCreateDialog(id, null);

		if (result == null)
			result = super.onCreateDialog(id);
		return result;
	}

	public final boolean isCommandBusy()
	{
		return currentCommand != null
				? currentCommand.isBusy()
				: false;
	}

	/**
	 * If the current command is running, the new one is dropped and false returned; otherwise the
	 * new command is stored and then executed through cancelCommand, which now refers to it.
	 */
	public final boolean tryStartCommand(ScreenCommand newCommand)
	{
		boolean result = true;
		if (currentCommand != null && currentCommand.isRunning())
			result = false;
		else
			currentCommand = newCommand;

		if (result)
			cancelCommand();
		return result;
	}

	public final void releaseCommand()
	{
		// Only the command's release is called; the field keeps its reference, so later callbacks
		// still reach that command.
		if (currentCommand != null)
			currentCommand.release();
	}

	public final void showWaitMessage(boolean isLoading)
	{
		if (currentCommand != null)
			currentCommand.showWaitDialog(R.string.msg_wait_pls, isLoading);
	}

	private void attachDialogToManager(AlertDialog dialog)
	{
		DialogHandler handler = DialogHost.getInstance().getHandler();
		// Attaching is skipped when the host has no handler.
		if (handler != null)
			handler.attach(dialog);
	}
}
