/*
 * Dialog click listener that sets one of two states on an ActivityCommand depending on the button
 * pressed.
 */
package com.ralverio.psstore.ui.framework.cmd;

import android.content.DialogInterface;

final class ButtonClickListener
    implements DialogInterface.OnClickListener
{
    final ActivityCommand command;
    final int positiveIndex;
    final int negativeIndex;
    
    ButtonClickListener(ActivityCommand command, int positiveIndex, int negativeIndex)
    {
        this.command = command;
        this.positiveIndex = positiveIndex;
        this.negativeIndex = negativeIndex;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
        // Only BUTTON_POSITIVE takes this branch; BUTTON_NEGATIVE, BUTTON_NEUTRAL and list item
        // indexes such as 0 all set negativeIndex.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.command.setState(this.positiveIndex);
        } else {
            this.command.setState(this.negativeIndex);
        }
    }
}
