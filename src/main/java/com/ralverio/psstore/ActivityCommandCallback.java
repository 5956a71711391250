/*
 * Turns the state of a started ActivityCommand into ActivityCallback calls, each tagged with the
 * request code fixed at construction. A null command, or any state other than 1 and 3, is reported
 * as Activity.RESULT_CANCELED. When the callback is null, every path only logs a step.
 */
package com.ralverio.psstore;

import android.app.Activity;

import com.ralverio.psstore.ui.framework.cmd.ActivityCommand;
import com.ralverio.psstore.ui.framework.cmd.LoggingCommandListener;
import com.ralverio.psstore.util.Logger;

final class ActivityCommandCallback extends LoggingCommandListener {

    final AppBaseActivity activity;
    final ActivityCallback callback;
    final int requestCode;
    
    /**
     * Construct {@link ActivityCommandCallback} with {@link AppBaseActivity},
     * {@link ActivityCallback} and integer value for requestCode.
     */
    ActivityCommandCallback(final AppBaseActivity activity, final ActivityCallback callback, final int requestCode) {
        this.activity = activity;
        this.callback = callback;
        this.requestCode = requestCode;
    }
    
    /**
     * The null-command branch and the default branch both use this, so each reports
     * Activity.RESULT_CANCELED through onStepWithCode.
     */
    private void notifyCancelled() {
        Logger.markStep();
        if (callback != null) {
            callback.onStepWithCode(requestCode, Activity.RESULT_CANCELED);
        }
    }
    
    @Override
    public final void onCommandStart(ActivityCommand command) {
        super.onCommandStart(command);
        // The state switch below dereferences the command, so a null command is handled here as a
        // cancel.
        if (command == null) {
            notifyCancelled();
        } else {
            switch (command.getState()) {
            case 1:
                Logger.markStep();
                if (callback != null) {
                    callback.onStep(requestCode);
                }
                break;
            // State 3 is passed on as result code 2, the same code SessionCallback reports when
            // sign-in is cancelled.
            case 3:
                Logger.markStep();
                if (callback != null) {
                    callback.onStepWithCode(requestCode, 2);
                }
                break;
            default:
                notifyCancelled();
                break;
            }
        }
    }
}
