/*
 * Dialog click listener that sets one fixed state on its ActivityCommand; the which argument,
 * named label here, is ignored, so every button and item behave alike.
 */
package com.ralverio.psstore.ui.framework.cmd;

import android.content.DialogInterface;

final class CommandClickListener
    implements DialogInterface.OnClickListener
{
    final ActivityCommand command;
    final int index;
    
    CommandClickListener(ActivityCommand command, int index)
    {
        this.command = command;
        this.index = index;
    }
    
    public final void onClick(DialogInterface dialog, int label)
    {
        this.command.setState(this.index);
    }
}
