/*
 * Runs a license check for the entitlement id passed in the launching intent, as a table-driven
 * command sequence. onCreate marks the activity as type 2. startSequence builds a
 * LicenseCheckContext, which reads the intent and holds the state the commands share, then hands
 * that context and the command table to a CommandRunner that starts at step 1010. A result for
 * request 8000 other than RESULT_OK ends the activity with result 0.
 */
package com.ralverio.psstore.ui.start;

import android.content.Intent;
import android.os.Bundle;

import com.ralverio.psstore.AppExternalActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.framework.cmd.CommandDefinition;
import com.ralverio.psstore.ui.framework.cmd.CommandRunner;

import java.util.regex.Pattern;

import unnamed.AccountCheckCommand;
import unnamed.AutoTimeCheckCommand;
import unnamed.AccountChangeCommand;
import unnamed.AdditionalInfoCommand;
import unnamed.ConnectivityCheckCommand2;
import unnamed.ErrorDialogCmd;
import unnamed.LicenseCheckCommand2;
import unnamed.NetworkCheckCmd;
import unnamed.ServiceRegistrationCommand;
import unnamed.SettingsCommand;
import unnamed.SkipResultCommand;
import unnamed.TicketCache;
import unnamed.TicketCacheLookupCommand;
import unnamed.TicketVerifyCommand;
import unnamed.UpdateCheckCommand;

public class LicenseCheckActivity extends AppExternalActivity
{

	static final String TAG = LicenseCheckActivity.class.getSimpleName();

	// Trailing "-XXXXXX" suffix that is stripped from entitlement ids
	static final Pattern SUFFIX_PATTERN = Pattern.compile("\\-[A-Z0-9]{1,6}$");

	private LicenseCheckContext state;

	/**
	 * Set by the LicenseCheckContext constructor and read back through its getTicketCache, so it
	 * is null until startSequence has built the context.
	 */
	TicketCache store;

	/**
	 * Each entry pairs a command with three further step numbers. Most of those numbers equal ids
	 * passed to other commands here, such as 1300 for AccountCheckCommand, and the runner begins
	 * at the entry for 1010.
	 */
	private CommandDefinition[] commands =
	{
	new CommandDefinition(new SettingsCommand(1010, R.string.msg_updating, R.string.msg_wait_pls, true), 1020, -200, -200),
		new CommandDefinition(new AutoTimeCheckCommand(), 1300, -200, -200),
		new CommandDefinition(new AccountCheckCommand(1300), 1200, 1210, -200),
		new CommandDefinition(new UpdateCheckCommand(1200), 1120, 1210, -200),
		new CommandDefinition(new NetworkCheckCmd(1210), -101, 1220, -200),
		new CommandDefinition(new ErrorDialogCmd(1220), -200, -200, -200),
		new CommandDefinition(new ConnectivityCheckCommand2(), 1130, 1030, -200),
		new CommandDefinition(new ServiceRegistrationCommand(1130), 1070, 1030, -200),
		new CommandDefinition(new TicketCacheLookupCommand(1030), -200, 1040, -200),
		new CommandDefinition(new LicenseCheckCommand2(), 1060, 1200, -200),
		new CommandDefinition(new SkipResultCommand(), 1050, 1090, -200),
		new CommandDefinition(new ServiceRegistrationCommand(1050), 1070, 1090, -200),
		new CommandDefinition(new AdditionalInfoCommand(1090), 1060, 1100, 1060),
		new CommandDefinition(new NetworkCheckCmd(1100), 1050, 1110, -200),
		new CommandDefinition(new ErrorDialogCmd(1110), -200, -200, -200),
		new CommandDefinition(new AccountChangeCommand(), 1080, -200, -200),
		new CommandDefinition(new TicketVerifyCommand(), -200, -200, -200)
	};

	@Override
	protected final void startSequence()
	{
		// The activity is passed twice: once as the owner whose intent and store field the context
		// uses, and once as the host activity for the base class.
		state = new LicenseCheckContext(this, this);
		setCommandRunner(new CommandRunner(this, state, commands, 1010));
		runCommands();
	}

	@Override
	protected void onActivityResult(int request, int result, Intent data)
	{
		// RESULT_OK is -1, so any other result for request 8000, including a cancel, finishes with
		// result 0 and a null "result_data" array; super still runs afterwards.
		if ((8000 == request) && (-1 != result))
		{
			Intent i = new Intent();
			i.putExtra("result_data", (byte[]) null);
			finishWithResult(0, i);
		}
		super.onActivityResult(request, result, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate; LicenseCheckContext.getRequestCode reports this value.
		setActivityType(2);
		super.onCreate(savedInstanceState);
		// Feature 1 is Window.FEATURE_NO_TITLE.
		requestWindowFeature(1);
	}
}
