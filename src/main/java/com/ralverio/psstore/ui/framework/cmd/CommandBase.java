/*
 * Base for a command that runs once inside a CommandRunner host. start4 binds the host, builds an
 * optional spec and calls execute, whose return value becomes the command state. A result of 4
 * keeps the command running until setState supplies a final state and notifies the host through
 * onCommandFinished; any other result ends the run at once. The static log methods and the started
 * and stopped hooks only mark lifecycle steps for subclasses.
 */
package com.ralverio.psstore.ui.framework.cmd;

import android.content.Context;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.Logger;

public abstract class CommandBase {
	private CommandRunner host;
	private CommandMarker cachedSpec;
	/**
	 * Starts at -1 until execute returns; 4 means the command is still in progress.
	 */
	int state = -1;
	/**
	 * 0 when not running, 1 while running, and 2 once resumed after waiting.
	 */
	private int runState = 0;
	private int commandId;
	private static final String LOG_TAG = CommandBase.class.getSimpleName();

	public CommandBase(int commandId) {
		this.commandId = commandId;
	}

	static void logStop() {
		Logger.markDone();
	}

	static void logDestroy() {
		Logger.markDone();
	}

	static void logCreate() {
		Logger.markDone();
	}

	// Sets the state to 2 directly, without notifying the host.
	static int setStateTo2(CommandBase command) {
		command.state = 2;
		return 2;
	}

	static void logResume() {
		Logger.markDone();
	}

	static void logPause() {
		Logger.markDone();
	}

	protected final int runWithParams(ResultCommand cmd) {
		return this.host.executeCommand(cmd);
	}

	final int start4(CommandRunner cmdHost) {
		this.host = cmdHost;
		this.runState = 1;
		this.cachedSpec = createSpec();
		this.state = execute();
		if (this.state != 4) {
			this.runState = 0;
		}
		return this.state;
	}

	protected CommandMarker createSpec() {
		return null;
	}

	protected abstract int execute();

	public final String getString2(int resId, Object... formatArgs) {
		return this.host.getContext().getString(resId, formatArgs);
	}

	protected void resumeIfPending() {
		if (this.state == 4) {
			setState(3);
		}
	}

	public final void setState(int newState) {
		Logger.markStep();
		assert this.host != null;
		assert newState != 4;
		assert this.state == 4;
		this.state = newState;
		this.host.onCommandFinished(this);
		this.runState = 0;
	}

	protected void onStarted() {
	}

	public CommandableActivity getActivity() {
		return this.host.getActivity();
	}

	protected void onStopped() {
	}

	public final int getCommandId() {
		return this.commandId;
	}

	public final boolean isRunning() {
		return this.runState == 1;
	}

	public final CommandRunner getHost() {
		return this.host;
	}

	public final Context getContext() {
		return this.host.getContext();
	}

	public final String getDownloadingText() {
		return this.host.getContext().getString(R.string.msg_downloading);
	}

	public final CommandMarker getSpec() {
		CommandMarker commandMarker;
		if (this.cachedSpec != null) {
			commandMarker = this.cachedSpec;
		} else {
			// Falls back to the host's own object, cast to CommandMarker, when createSpec returned
			// null.
			commandMarker = (CommandMarker) this.host.getHost();
		}
		return commandMarker;
	}

	public final int getState() {
		return this.state;
	}

	final void resumeFromPending() {
		if (this.runState == 1) {
			this.runState = 2;
			// Example: a command still in state 4 is finished with state 3 through setState, which
			// also tells the host.
			resumeIfPending();
		}
	}

	final void dispatchStarted() {
		Logger.markDone();
		onStarted();
	}

	final void dispatchStopped() {
		Logger.markDone();
		onStopped();
	}
}
