/*
 * When the dialog is cancelled, for example by the back key, sets the command's state to the
 * stored index, independent of any click listener.
 */
package com.ralverio.psstore.ui.framework.cmd;

import android.content.DialogInterface;

final class CommandCancelListener
    implements DialogInterface.OnCancelListener
{
    final ActivityCommand command;
    final int index;
    
    CommandCancelListener(ActivityCommand command, int index)
    {
        this.command = command;
        this.index = index;
    }
    
    @Override public final void onCancel(DialogInterface dialog)
    {
        this.command.setState(this.index);
    }
}
