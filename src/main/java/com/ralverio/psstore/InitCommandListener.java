/*
 * Decides how initialization continues when a command starts: a null command or any state other
 * than 1 finishes the activity with result 0, and state 1 resumes the startup steps.
 */
package com.ralverio.psstore;

import android.os.Handler;

import com.ralverio.psstore.ui.framework.cmd.ActivityCommand;
import com.ralverio.psstore.ui.framework.cmd.LoggingCommandListener;

final class InitCommandListener extends LoggingCommandListener {
    final InitApplicationActivity activity;
    final InitState state;
    InitCommandListener(InitApplicationActivity outer, InitState initState) {
        this.activity = outer;
        this.state = initState;
    }

    @Override
    public final void onCommandStart(ActivityCommand activityCommand) {
        super.onCommandStart(activityCommand);
        if (activityCommand == null) {
            this.activity.finishWithResult(0);
            return;
        }
        int curState = activityCommand.getState();
        switch (curState) {
            case 1:
                // Posting to the main looper runs the startup steps later on the main thread,
                // after this callback has returned, rather than inside it.
                new Handler(this.activity.getMainLooper()).post(new InitResumeRunnable(this));
                break;
            default:
                this.activity.finishWithResult(0);
                break;
        }
    }
}
