/*
 * CommandRunner.createDialog attaches this to helper-built dialogs, so cancelling such a dialog
 * cancels every tracked command and the current one through cancelAll.
 */
package com.ralverio.psstore.ui.framework.cmd;

import android.content.DialogInterface;

final class DialogCancelListener
    implements DialogInterface.OnCancelListener
{
    final CommandRunner runner;
    
    DialogCancelListener(CommandRunner runner)
    {
        this.runner = runner;
    }
    
    @Override public final void onCancel(DialogInterface dialog)
    {
        this.runner.cancelAll();
    }
}
