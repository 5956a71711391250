/*
 * Serves an external request for a single action, GET_ROADSTER_TICKET, by starting the command
 * runner built by a ConsumeFlowController. Any other action, a missing caller, or a controller
 * that builds no runner ends the activity as canceled, with an error intent from EntitlementTask
 * as result data.
 */
package com.ralverio.psstore.ui.psmui;

import android.os.Bundle;

import com.ralverio.psstore.AppExternalActivity;
import com.ralverio.psstore.ui.framework.cmd.CommandRunner;
import com.ralverio.psstore.util.Logger;

import unnamed.ConsumeFlowController;
import unnamed.EntitlementTask;

public class InAppPsnActivity extends AppExternalActivity {
    private static final String TAG = InAppPsnActivity.class.getSimpleName();

    private void showErrorAndFinish(int errorCode) {
        Logger.markStep();
        setResultData(RESULT_CANCELED, EntitlementTask.createErrorIntent(errorCode));
        // Keeps finish from being called again when a failure path runs after the activity is
        // already finishing.
        if (!isFinishing())
            finish();
    }

    @Override
    protected final void verifyStateOrFinish() {
        super.verifyStateOrFinish();

        if (getCallerInfo() == null)
            showErrorAndFinish(getErrorCode());
    }

    @Override
    protected final void startSequence() {
        String action = getIntent().getAction();
        Logger.markStep();

        EntitlementTask handler = null;
        if ("com.ralverio.psm.psn.GET_ROADSTER_TICKET".equals(action)) {
            handler = new ConsumeFlowController(this);
        }

        CommandRunner runner;
        // An unknown action and a controller returning no runner end with the same error code.
        if (handler == null)
            showErrorAndFinish(-2146955186);
        else if ((runner = handler.createCommand()) == null)
            showErrorAndFinish(-2146955186);
        else {
            setCommandRunner(runner);
            startCommandRunner();
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        setActivityType(3);
        
        super.onCreate(savedState);

        if (isFinishing())
            return;
    }
}
