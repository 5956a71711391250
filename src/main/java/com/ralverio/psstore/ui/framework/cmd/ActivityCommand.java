/*
 * Base for commands that run one at a time inside a CommandRunner sequence and drive the host
 * activity's dialogs. Most methods forward to the host returned by getHost(). The runner calls the
 * package-private dispatch methods, which mark a log step and then invoke the overridable hooks.
 * The listener factories let a dialog click or cancel call setState with a chosen value.
 */
package com.ralverio.psstore.ui.framework.cmd;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ralverio.psstore.util.Logger;

public abstract class ActivityCommand
    extends CommandBase {
    public ActivityCommand(int startState) {
        super(startState);
    }

    public final void setResult(CommandResult result) {
        getHost().setResult(result);
    }

    public final void clearResult() {
        setResult((CommandResult) null);
    }

    protected final void saveSelection() {
        getHost().saveSelection();
    }

    /**
     * Android calls the activity's onCreateDialog for id 1 with a null Bundle the first time, and
     * onPrepareDialog on each show.
     */
    protected final void showProgress() {
        getHost().getActivity().showDialog(1, null);
    }

    public final void showDialogs() {
        getHost().showDialogs();
    }

    protected final void dismissDialogs() {
        getHost().dismissDialogs();
    }

    protected final void configureDialog(int id, int resID, int setVisible, boolean onClose) {
        getHost().configureDialog(id, resID, setVisible, onClose);
    }

    protected final void setDialogCancelable(int id, boolean cancelable) {
        getHost().setDialogCancelable(id, cancelable);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Uses the one-argument Activity.showDialog, so the dialog hooks receive a null Bundle.
     */
    public final void showDialog2(int id) {
        getHost().getActivity().showDialog(id);
    }

    /**
     * After removal the activity forgets the managed dialog, so the next show builds a new one
     * instead of reusing it.
     */
    public final void removeDialog2(int id) {
        getHost().getActivity().removeDialog(id);
    }

    /**
     * Default returns null; subclasses override it to build the dialog for an id, with args1 as
     * given to showDialog.
     */
    protected Dialog createDialog(int id, Bundle args1) {
        return null;
    }

    /**
     * CommandRunner.createDialog calls this only when no queued helper dialog is pending; it
     * returns whatever the subclass builds.
     */
    final Dialog dispatchCreateDialog(int id, Bundle args1) {
        Object[] logArgs = { Integer.valueOf(id), args1 };
        Logger.markStep();
        return createDialog(id, args1);
    }

    /**
     * Reached from CommandRunner.onActivityResult only while the runner is running, and only for
     * its current command.
     */
    final void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] logArgs = { Integer.valueOf(requestCode), Integer.valueOf(resultCode), data };
        Logger.markStep();

        onActivityResult(requestCode, resultCode, data);
    }

    protected void onPrepareDialog(int id, Dialog dialog, Bundle args1) {
    }

    /**
     * Follows the same runner path as dispatchCreateDialog; the hook can refresh a reused dialog
     * before each show.
     */
    final void dispatchPrepareDialog(int id, Dialog dialog, Bundle args1) {
        Object[] logArgs = { Integer.valueOf(id), args1 };
        Logger.markStep();

        onPrepareDialog(id, dialog, args1);
    }

    /**
     * Every click on the dialog, whichever button or list item, sets the same nextState.
     */
    public final DialogInterface.OnClickListener createClickListener(int nextState) {
        return new CommandClickListener(this, nextState);
    }

    public final DialogInterface.OnCancelListener createCancelListener(int nextState) {
        return new CommandCancelListener(this, nextState);
    }

    /**
     * The positive button sets positiveState; any other button or list item sets negativeState.
     */
    public final DialogInterface.OnClickListener createButtonListener(int positiveState, int negativeState) {
        return new ButtonClickListener(this, positiveState, negativeState);
    }

}
