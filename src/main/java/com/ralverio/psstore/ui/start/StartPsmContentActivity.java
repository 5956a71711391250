/*
 * Starts a content title named by the "titleId" intent extra by running a start sequence of
 * commands over a StartContentState. onCreate settles which title to start: a title recorded as
 * running comes first, then a queued next title, then one saved in instance state. When the chosen
 * title differs from the extra, onCreate rebuilds the intent, then resets the state from the final
 * intent. startSequence hands the state and table to a CommandRunner that begins at 1010; launch
 * results come back through onActivityResult and onResume, and a new intent restarts a running
 * sequence.
 */
package com.ralverio.psstore.ui.start;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralverio.psstore.AppExternalActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.command.sequence.home.CheckLicenseAgreementCommand;
import com.ralverio.psstore.ui.framework.cmd.CommandDefinition;
import com.ralverio.psstore.ui.framework.cmd.CommandParameter;
import com.ralverio.psstore.ui.framework.cmd.CommandRunner;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.PsmRunningContentInfo;
import com.ralverio.psstore.util.PsmRuntimeUtil;

import unnamed.ConditionalCommand;
import unnamed.ContentStartNaviCommand;
import unnamed.ContentUpdateConfirmCommand;
import unnamed.ContentUpdateInfoCommand;
import unnamed.DelegatingCommand;
import unnamed.DownloadCommand3;
import unnamed.EndOfSupportCmd;
import unnamed.EntitlementCheckCommand2;
import unnamed.ErrorHandlingCommand;
import unnamed.AutoTimeCheckCommand;
import unnamed.LibraryDeleteCommand;
import unnamed.LibraryLoadMetaCommand;
import unnamed.NetworkCheckCmd;
import unnamed.NetworkCheckCommand;
import unnamed.NetworkCheckCommand2;
import unnamed.PendingCheckCommand;
import unnamed.ResultDispatchCommand;
import unnamed.SettingsCommand;
import unnamed.SigninCommand2;
import unnamed.UpdateCheckCommand;
import unnamed.VersionFileLoadCommand;

public class StartPsmContentActivity extends AppExternalActivity
{

	static final String TAG = StartPsmContentActivity.class.getSimpleName();

	private static final String TITLE_ID_STATE_KEY = "com.ralverio.psstore.ui.start.StartPsmContentActivity.CurrentTitleId";

	private StartContentState state;

	/**
	 * The two DelegatingCommand entries carry 1700 and 1430, the ids StartContentState.resolve
	 * handles, and most trailing numbers equal ids passed to other entries. Only the
	 * LibraryDeleteCommand entry takes a CommandParameter, pairing 1000 with 1010, the id the
	 * runner starts at.
	 */
	private CommandDefinition[] commands =
	{
	new CommandDefinition(new SettingsCommand(1010, R.string.msg_wait_pls, true), 1700, 1910, 1910),
			new CommandDefinition(new DelegatingCommand(1700), 1500, 1120, 1910),
			new CommandDefinition(new CheckLicenseAgreementCommand(1120), 1130, 1910, 1910),
			new CommandDefinition(new EndOfSupportCmd(1130), 1020, 1910, 1910),
			new CommandDefinition(new AutoTimeCheckCommand(), 1030, 1910, 1910),
			new CommandDefinition(new NetworkCheckCommand(), 1040, 1910, 1910),
			new CommandDefinition(new LibraryLoadMetaCommand(), 1100, 1050, 1900),
			new CommandDefinition(new NetworkCheckCommand2(1050), 1100, 1060, 1910),
			new CommandDefinition(new NetworkCheckCmd(1060), 1100, 1910, 1910),
			new CommandDefinition(new UpdateCheckCommand(1100), 1200, 1110, 1910),
			new CommandDefinition(new ConditionalCommand(), 1220, 1210, 1910),
			new CommandDefinition(new PendingCheckCommand(), 1400, 1100, 1910),
			new CommandDefinition(new VersionFileLoadCommand(1400), 1300, 1410, 1910),
			new CommandDefinition(new EntitlementCheckCommand2(), 1420, 1310, 1910),
			new CommandDefinition(new ErrorHandlingCommand(), 1910, 1110, 1910),
			new CommandDefinition(new VersionFileLoadCommand(1420), 1430, 1410, 1910),
			new CommandDefinition(new DelegatingCommand(1430), 1440, 1500, 1500),
			new CommandDefinition(new ContentUpdateInfoCommand(), 1450, 1410, 1500),
			new CommandDefinition(new ContentUpdateConfirmCommand(), 1600, 1500, 1910),
			new CommandDefinition(new ContentStartNaviCommand(), 1910, 1600, 1910),
			new CommandDefinition(new DownloadCommand3(), 1910, 1910, 1910),
			new CommandDefinition(new NetworkCheckCmd(1110), 1100, 1910, 1910),
			new CommandDefinition(new NetworkCheckCmd(1410), 1400, 1900, 1910),
			new CommandDefinition(new SigninCommand2(), 1210, 1910, 1910),
			new CommandDefinition(new ResultDispatchCommand(), 1910, 1910, 1910),
			new CommandDefinition(new LibraryDeleteCommand(), -200, -200, -200, new CommandParameter[]
			{
					new CommandParameter(1000, 1010),
			})

	};

	static String toSuffixedTitleId(String titleId)
	{
		// Null or empty gives ""; otherwise "_00" is appended, so "ABCD12345" becomes
		// "ABCD12345_00".
		return TextUtils.isEmpty(titleId) ? "" : titleId + "_00";
	}

	private void resolveTitleId(String lastTitleId)
	{
		PsmRunningContentInfo info = PsmRuntimeUtil.loadRunningContentInfo(this);
		Logger.markStep();
		String runningTitleId = info.getTitleId();
		String nextTitleId = info.getNextTitleId();

		Intent intent = getIntent();
		String selectedTitleId = intent.getStringExtra("titleId");
		boolean isValidTitleId = false;
		// A recorded running title wins. A queued next title is used only when none is running,
		// and it is removed from storage as it is taken. The saved title is the last fallback.
		if (null != runningTitleId)
		{
			isValidTitleId = true;
			Logger.markStep();
		}
		else if (null != nextTitleId)
		{
			isValidTitleId = true;
			PsmRuntimeUtil.saveNextTitleId(this, null);
			runningTitleId = nextTitleId;
			Logger.markStep();
		}
		else if (null != lastTitleId)
		{
			isValidTitleId = true;
			// The title restored from saved state is used, so the intent can be rebuilt for it
			// below.
			runningTitleId = lastTitleId;
			Logger.markStep();
		}

		// Calls equals on the intent's "titleId", so that extra must be present whenever a title
		// was found. When the extra already names the chosen title, the intent is left as is.
		if (isValidTitleId && (null != runningTitleId) && !selectedTitleId.equals(runningTitleId))
		{
			Intent contentIntent = PsmRuntimeUtil.createContentIntent(this, runningTitleId);
			setIntent(contentIntent);
		}
	}

	/**
	 * Lets a variant replace the start screen layout set in onCreate.
	 */
	protected void initShortcutContent()
	{
	}

	@Override
	protected final void startSequence()
	{
		// state is created in onCreate, so this relies on onCreate having got past its isFinishing
		// check.
		super.startSequence();

		setCommandRunner(new CommandRunner(this, state, this.commands, 1010));
		runCommands();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The result of the activity started with request 1016 becomes the state's launch result.
		if (1016 == requestCode)
		{
			Logger.markStep();
			state.setLaunchResult(resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (!isFinishing())
		{
			// Registered only when the activity is not finishing, and removed again in onDestroy.
			GlobalState.getDeepLinkHandler().addId(101);

			setContentView(DensityResourceResolver.resolveResourceId(getApplicationContext(), R.layout.start_content));
			// Runs after the base layout is set, so an override can replace it.
			initShortcutContent();
			this.state = new StartContentState(this);
			if (null != savedInstanceState)
			{
				String lastTitleId = savedInstanceState.getString(TITLE_ID_STATE_KEY);
				resolveTitleId(lastTitleId);
			}
			else
			{
				resolveTitleId(null);
			}
			// Runs after resolveTitleId because reset reads the intent that resolveTitleId may
			// have replaced.
			this.state.reset();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		GlobalState.getDeepLinkHandler().removeId(101);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		CommandRunner r = getCommandRunner();
		// Only a running sequence is stopped, has its dialogs closed and is restarted; otherwise
		// the new intent triggers nothing here.
		if (null != r && r.isRunning())
		{
			Logger.markStep();
			stopCommands();
			closeDialogs();
			restartCommands();
		}
	}

	@Override
	protected void onResume()
	{
		// If a running title is recorded but no launch result has arrived, an empty result (0,
		// null) is recorded before the base resume runs.
		if (state.hasPendingIntent() && !state.hasIntentToLaunch())
		{
			Logger.markStep();
			state.setLaunchResult(0, null);
		}

		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// onCreate passes this back to resolveTitleId as the last fallback after the activity is
		// recreated.
		outState.putString(TITLE_ID_STATE_KEY, getIntent().getStringExtra("titleId"));
	}
}
