/*
 * Keeps the base logging on command end, then tells the home activity that the sequence has ended,
 * whatever result the command finished with.
 */
package com.ralverio.psstore;

import com.ralverio.psstore.ui.framework.cmd.ActivityCommand;
import com.ralverio.psstore.ui.framework.cmd.LoggingCommandListener;

final class RealHomeCommandListener extends LoggingCommandListener {
    final RealHomeActivity activity;
    RealHomeCommandListener(RealHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandEnd(ActivityCommand activityCommand) {
        super.onCommandEnd(activityCommand);
        activity.onHomeSequenceEnd();
    }
}
