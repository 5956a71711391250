/*
 * Builds the managed password dialog that launchInternal shows before opening a web page for a
 * signed-in user. It reads the start intent, request code and owner fragment id from the dialog
 * arguments. It wires them into a confirm listener and a cancel listener on an alert dialog.
 */
package com.ralverio.psstore.util;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.DialogHost;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.framework.cmd.DialogArgs;
import com.ralverio.psstore.ui.framework.cmd.DialogFactory;

import unnamed.CommandRegistry;

final class PasswordDialogProvider implements DialogHost {
    final AppBaseActivity activity;

    PasswordDialogProvider(AppBaseActivity inActivity) {
        activity = inActivity;
    }

    @Override
    public final Dialog createDialog(int dialogId, Bundle dialogArgs) {
        Dialog dialog = null;
        // The registry entry is filled in place with the message, the inflated view and both
        // listeners before the dialog is built.
        DialogArgs command = CommandRegistry.getInstance().getCommand(
                4098);
        command.messageResId = R.string.msg_pw;
        // DensityResourceResolver picks the layout variant for this activity; the null root leaves
        // the view unattached until the dialog takes it.
        command.view = activity.getLayoutInflater().inflate(
                DensityResourceResolver.resolveResourceId(activity,
                        R.layout.dialog_password_input), null);
        // If inflation gives no view, no dialog is created and null is returned.
        if (command.view != null) {
            Intent startActivityIntent = dialogArgs
                    .getParcelable(WebActivityLauncher.EXTRA_START_INTENT);
            int requestCode = dialogArgs
                    .getInt(WebActivityLauncher.EXTRA_REQUEST_CODE);
            int ownerFragmentId = dialogArgs
                    .getInt(WebActivityLauncher.EXTRA_OWNER_FRAGMENT_ID);
            command.positiveListener = new PasswordConfirmListener(
                    activity, requestCode, ownerFragmentId,
                    startActivityIntent);
            command.cancelListener = new PasswordCancelListener(
                    activity, requestCode, ownerFragmentId);
            dialog = DialogFactory.createAlertDialog(activity, command);
        }
        return dialog;
    }

    /**
     * Nothing is refreshed when the dialog is shown again; the listeners were fixed at creation.
     */
    @Override
    public final void prepareDialog(int dialogId, Dialog dialog, Bundle dialogArgs) {
    }
}
