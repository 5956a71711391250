/*
 * Drives a sequence of ActivityCommands for one activity as a small state machine, and tracks
 * ResultCommands started beside it. CommandState holds the definitions keyed by command id, the
 * run state and the current definition. advance() maps the finished command's state through the
 * current definition's parameters to the next id or a special code and starts that command.
 * Synchronous finishes and async completions both continue through a posted Runnable rather than a
 * nested call. Dialog requests go first to a lazily created ProgressDialogManager queue, otherwise
 * to the current command, and activity lifecycle calls fan out to every running command.
 */
package com.ralverio.psstore.ui.framework.cmd;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ralverio.psstore.util.Logger;

import java.util.Set;

import unnamed.CloseActivityResult2Command;
import unnamed.CloseActivityResult3Command;
import unnamed.CloseActivityResultMinus1Command;
import unnamed.FinishActivityCommand;
import unnamed.ProgressDialogManager;
import unnamed.ValueCallback;

public class CommandRunner {
    private static final String TAG = CommandRunner.class.getSimpleName();
    private CommandableActivity activity;
    private CommandHost host;
    CommandState state;
    /**
     * Created on the first configureDialog or setDialogCancelable; null until then, which the
     * other dialog methods check.
     */
    private ProgressDialogManager dialogHelper;


    ActiveCommands commands;

    public CommandRunner(CommandableActivity a, CommandHost h, CommandDefinition[] defs, int index) {
        this(a, h, defs, index, null);
    }

    public CommandRunner(CommandableActivity a, CommandHost h, CommandDefinition[] defs, int index, CommandListener l) {
        this.activity = a;
        this.host = h;
        this.state = new CommandState(defs, index, l);
        this.commands = new ActiveCommands();
    }

    /**
     * A zero delay still queues the Runnable behind the current main-thread message, so the caller
     * unwinds before it runs, even when already on the main thread.
     */
    private void postToMainThread(Runnable r) {
        new Handler(activity.getMainLooper()).postDelayed(r, 0L);
    }

    /**
     * Applies fn to each running ResultCommand while holding the set's lock, then to the current
     * ActivityCommand if the sequence is running.
     */
    private void forEachCommand(ValueCallback fn) {
        synchronized (this.commands) {
            for (ResultCommand cmd : (Set<ResultCommand>) commands.commands) {
                if (cmd.isRunning()) {
                    fn.accept(cmd);
                }
            }
        }
        if (isRunning())
            fn.accept(state.current.command);
    }

    private ActivityCommand currentCommand() {
        return state.current == null ? null : state.current.command;
    }

    /**
     * Picks and starts the next command. From NOT_STARTED the next id is startIndex and TERMINATED
     * does nothing. RUNNING looks up the current command's state in its definition's parameters: a
     * command that ended in state 2 whose parameters map 2 to value 7 leads to command id 7. A
     * missing current definition, a missing parameter or a finishing activity ends the sequence
     * through -999.
     */
    final void advance() {
        // Formats the state for logging, for example 3 becomes RUNNING(3).
        Object[] stateArgs = new Object[2];
        stateArgs[0] = activity.getClass().getSimpleName();
        int currentState = state.state;
        String stateName;
        switch (currentState) {
        case 1:
            stateName = "NOT_STARTED";
            break;
        case 2:
            stateName = "TERMINATED";
            break;
        case 3:
            stateName = "RUNNING";
            break;
        default:
            stateName = "<Unknown>";
            break;
        }
        stateArgs[1] = String.format("%s(%d)", stateName, Integer.valueOf(currentState));
        Logger.markStep();

        // With no definitions there is nothing to run, so the state is left as it is.
        if (state.commandMap == null || state.commandMap.isEmpty()) {
        	return;
        }

        int nextCommand;

        switch (state.state) {
        case 1: // not started
            nextCommand = state.startIndex;
            break;

        case 2: // terminated
            return;

        case 3: // running
            {
                // RUNNING with no current definition has no result to map, so the sequence
                // terminates.
                if (state.current == null) {
                    Logger.markStep();
                    nextCommand = -999;
                    break;
                }
                int commandState = state.current.command.getState();
                // 4 = RESULT_ASYNC: the command finishes later
                if (commandState == 4) {
                    Logger.markStep();
                    return;
                }
                // The state value, such as 1, selects the outgoing edge; a state with no entry
                // ends the sequence.
                CommandParameter param = (CommandParameter) state.current.parameters.get(commandState);
                if (param == null) {
                    Logger.markStep();
                    nextCommand = -999;
                    break;
                }
                nextCommand = param.value;
                break;
            }

        default:
            assert false;
            return;
        }

        // A finishing activity overrides whatever was chosen, so no new command starts while it is
        // going away.
        if (activity.isFinishing()) {
            nextCommand = -999;
        }

        CommandDefinition next;

        switch (nextCommand) {
        // Marks TERMINATED, drops the current definition and any queued helper dialogs, and posts
        // onCommandStart with the last command, or null if none was current.
        case -999:
            {
                Object[] quitArgs = { activity.getClass().getSimpleName() };
                Logger.markStep();
                state.state = 2;
                ActivityCommand cmd = currentCommand();
                state.current = null;
                if (dialogHelper != null)
                {
                	dialogHelper.clearQueue();
                }
                if (state.listener != null)
                {
                	postToMainThread(new DeliverResultRunnable(this, cmd));
                }
                return;
            }

        // Codes -200 to -203 run a built-in closing command wrapped in a one-off definition whose
        // three parameters are all -999.
        case -203:
            next = new CommandDefinition(new CloseActivityResult3Command(), -999, -999, -999);
            break;

        case -202:
            next = new CommandDefinition(new CloseActivityResult2Command(), -999, -999, -999);
            break;

        case -201:
            next = new CommandDefinition(new CloseActivityResultMinus1Command(), -999, -999, -999);
            break;

        case -200:
            next = new CommandDefinition(new FinishActivityCommand(), -999, -999, -999);
            break;

        // Resumes at the id stored by saveSelection, or at startIndex while pendingIndex is still
        // -1.
        case -101:
            {
                int index = state.pendingIndex == -1 ? state.startIndex : state.pendingIndex;
                next = (CommandDefinition) state.commandMap.get(index);
                break;
            }

        // -100 restarts at startIndex; any other value is taken as a command id.
        case -100:
            nextCommand = state.startIndex;
            // falls through
        default:
        	next = (CommandDefinition) state.commandMap.get(nextCommand);
            break;
        }

        // An id with no definition trips the assertion; with assertions disabled the runner's
        // state is not changed.
        if (next == null) {
            Logger.markStep();
            assert false;
        } else {
            // The command becomes current before start4 runs, so callbacks during start see it
            // through currentCommand and isRunning.
            state.state = 3;
            state.current = next;
            ActivityCommand cmd = currentCommand();
            assert cmd != null;
            Object[] startArgs = { activity.getClass().getSimpleName(), Integer.valueOf(cmd.getCommandId()),
                    cmd.getClass().getSimpleName() };
            Logger.markStep();
            // The listener hears onCommandCanceled just before each command starts.
            if (state.listener != null)
            	{
            	state.listener.onCommandCanceled(cmd);
            	}
            int retval = cmd.start4(this);
            Object[] resultArgs = { activity.getClass().getSimpleName(), Integer.valueOf(cmd.getCommandId()),
                    cmd.getClass().getSimpleName(), ResultNames.describeResult(retval) };
            Logger.markStep();

            // Any result but 4 means the command finished inside start4; the listener hears
            // onCommandFailed and the next step is posted, which reads this command's state. With
            // 4 the runner waits for onCommandFinished.
            if (retval != 4) {
                if (state.listener != null)
                	{
                	state.listener.onCommandFailed(cmd);
                	}
                postToMainThread(new AdvanceRunnable(this));
            }
        }

    }

    /**
     * Starts a ResultCommand with this runner; only an async result 4 adds it to the active set,
     * where lifecycle fan-out reaches it until CommandFinishedRunnable removes it. Other results
     * are returned without tracking.
     */
    final int executeCommand(ResultCommand cmd) {
        int retval = cmd.start4(this);
        if (retval == 4)
            synchronized (this.commands) {
                commands.commands.add(cmd);
            }
        return retval;
    }

    /**
     * Posts rather than settling at once, so the finishing command's own call stack unwinds first.
     */
    final void onCommandFinished(CommandBase cmd) {
        postToMainThread(new CommandFinishedRunnable(this, cmd));
    }

    /**
     * Applies NewIntentAction, which holds the intent, to every running command.
     */
    final void handleIntent(Intent intent) {
        forEachCommand(new NewIntentAction(this, intent));
    }

    /**
     * Stores the result for getResult and passes its resultCode to the activity's setRequestCode,
     * or 0 when result is null.
     */
    public final void setResult(CommandResult result) {
        this.state.result = result;
        if (result == null)
            this.activity.setRequestCode(0);
        else
            this.activity.setRequestCode(result.resultCode);
    }

    /**
     * A pending queued helper dialog wins over the current command, and its cancel listener
     * cancels every command through cancelAll. Otherwise the running command builds it; null comes
     * back when nothing is running.
     */
    final Dialog createDialog(int id, Bundle args1) {
        Object[] logArgs = { activity.getClass().getSimpleName(), Integer.valueOf(id), args1 };
        Logger.markStep();

        Dialog dialog = null;
        if ((dialogHelper != null) && dialogHelper.isDialogPending()) {
            dialog = dialogHelper.createDialog(id, args1);
            dialog.setOnCancelListener(new DialogCancelListener(this));
        } else if (isRunning()) {
            ActivityCommand cmd = currentCommand();
            if (cmd != null)
                dialog = cmd.dispatchCreateDialog(id, args1);
        }
        return dialog;
    }

    /**
     * Queues a dialog description on the helper, creating the helper on first use; showDialogs
     * later asks it to showNext.
     */
    final void configureDialog(int id, int resID, int setVisible, boolean onClose) {
        if (this.dialogHelper == null)
            this.dialogHelper = new ProgressDialogManager(this.activity);
        this.dialogHelper.queueDialog(id, resID, setVisible, onClose);
    }

    /**
     * Only a running sequence forwards the result, and only to the current command; tracked
     * ResultCommands do not receive it.
     */
    final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] logArgs = { this.activity.getClass().getSimpleName(), Integer.valueOf(requestCode),
                Integer.valueOf(resultCode), data };
        Logger.markStep();

        if (isRunning())
            currentCommand().dispatchActivityResult(requestCode, resultCode, data);
    }

    /**
     * Routes the same way as createDialog: a pending helper dialog first, otherwise the running
     * command.
     */
    final void onPrepareDialog(int id, Dialog dialog, Bundle args1) {
        Object[] logArgs = { this.activity.getClass().getSimpleName(), Integer.valueOf(id), args1 };
        Logger.markStep();

        if ((dialogHelper != null) && dialogHelper.isDialogPending()) {
            dialogHelper.onPrepareDialog(id, dialog, args1);
        } else if (isRunning()) {
            currentCommand().dispatchPrepareDialog(id, dialog, args1);
        }
    }

    final void setDialogCancelable(int id, boolean cancelable) {
        if (this.dialogHelper == null)
            this.dialogHelper = new ProgressDialogManager(this.activity);
        this.dialogHelper.queueSimpleDialog(id, cancelable);
    }

    /**
     * True from a command's start until termination, including while a command waits with
     * RESULT_ASYNC.
     */
    public final boolean isRunning() {
        return (this.state.state == 3) && (this.state.current != null);
    }

    public final boolean hasDialogs() {
        return (this.dialogHelper != null) && (this.dialogHelper.hasDialog());
    }

    /**
     * Runs the first step directly on the caller's thread; from NOT_STARTED that starts the
     * command at startIndex.
     */
    final void start() {
        advance();
    }

    /**
     * Starts the sequence again from its start index, as if it had never run.
     */
    public final void restart() {
        // Resets state, current and pendingIndex only; the stored result and any tracked
        // ResultCommands are left as they are.
        state.state = 1;
        state.current = null;
        state.pendingIndex = -1;
        advance();
    }

    /**
     * Calls resumeFromPending on each tracked ResultCommand and empties the set, then on the
     * current ActivityCommand, and reports onCommandEnd with that command, possibly null. The run
     * state is not changed.
     */
    final void cancelAll() {
        Object[] stopArgs = { activity.getClass().getSimpleName() };
        Logger.markStep();
        synchronized (this.commands) {
            for (ResultCommand cmd : (Set<ResultCommand>) commands.commands) {

                cmd.resumeFromPending();
            }
            commands.commands.clear();
        }
        Object[] stopCurrentArgs = { activity.getClass().getSimpleName() };
        Logger.markStep();

        ActivityCommand cmd = currentCommand();

        if( cmd != null)
        {
        	cmd.resumeFromPending();

        }

        if (state.listener != null)
        {
            state.listener.onCommandEnd(cmd);
        }
    }

    /**
     * The application context outlives the activity.
     */
    public final Context getContext() {
        return this.activity.getApplicationContext();
    }

    public final CommandableActivity getActivity() {
        return this.activity;
    }

    public final CommandHost getHost() {
        return this.host;
    }

    public final CommandResult getResult() {
        return this.state.result;
    }

    /**
     * Remembers the current command id so a later -101 code resumes there.
     */
    final void saveSelection() {
        assert this.state.current != null;
        ActivityCommand cmd = currentCommand();
        if (cmd != null) {
            this.state.pendingIndex = cmd.getCommandId();
        }
    }

    /**
     * Does nothing until a dialog has been queued.
     */
    final void showDialogs() {
        if (this.dialogHelper != null)
            this.dialogHelper.showNext();
    }

    final void dismissDialogs() {
        if (this.dialogHelper != null)
            this.dialogHelper.clearQueue();
    }

    /**
     * Each lifecycle method applies one action to every running command: onStart uses StartAction,
     * onResume ResumeAction, onPause PauseAction, onStop DestroyAction, onNewIntent
     * SaveStateAction and onDestroy CancelAction.
     */
    final void onStart() {
        forEachCommand(new StartAction(this));

    }

    final void onResume() {
        forEachCommand(new ResumeAction(this));
    }

    final void onPause() {
        forEachCommand(new PauseAction(this));
    }

    final void onStop() {
        forEachCommand(new DestroyAction(this));
    }

    final void onNewIntent() {
        forEachCommand(new SaveStateAction(this));
    }

    final void onDestroy() {
        forEachCommand(new CancelAction(this));
    }
}
