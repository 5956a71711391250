/*
 * Serves external in-app purchase requests. startSequence maps the intent action to one of four
 * EntitlementTask kinds, asks it for a CommandRunner and starts that runner. An unknown action, or
 * a task that builds no runner, ends the activity as canceled with an error intent, as a missing
 * caller does in verifyStateOrFinish. A purchase request can stop before any task is built: it
 * ends at once when a recover error code is present, or shows StoreCloseDialog from onCreateDialog
 * when the launch mode is not 0.
 */
package com.ralverio.psstore.ui.psmui;

import android.app.Dialog;
import android.os.Bundle;

import com.ralverio.psstore.AppExternalActivity;
import com.ralverio.psstore.ui.framework.cmd.CommandRunner;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;

import unnamed.ConsumableEntitlementTask;
import unnamed.EntitlementTask;
import unnamed.NonConsumableEntitlementTask;
import unnamed.ProductInfoTask;
import unnamed.StoreCloseDialog;
import unnamed.StoreFlowController;

public class InAppPurchaseActivity extends AppExternalActivity {
    private static final String TAG = InAppPurchaseActivity.class
            .getSimpleName();

    /**
     * Ends the activity with the cancel error code
     */
    static void finishAsCanceled(InAppPurchaseActivity activity) {
        activity.showErrorAndFinish(-2146955107);
    }

    final void showErrorAndFinish(int errorCode) {
        Logger.markStep();
        setResultData(RESULT_CANCELED,
                EntitlementTask.createErrorIntent(errorCode));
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

        EntitlementTask handler = null;
        if ("com.ralverio.psm.inapp.purchase.intent.action.GET_PRODUCT_INFO".equals(action))
            handler = new ProductInfoTask(this);
        else if ("com.ralverio.psm.inapp.purchase.intent.action.GET_ENTITLEMENT_INFO".equals(action))
            handler = new NonConsumableEntitlementTask(this);
        else if ("com.ralverio.psm.inapp.purchase.intent.action.PURCHASE".equals(action)) {
            // A pending recover error code ends the purchase with error code 0 before any task is
            // created.
            if (getRecoverErrorCode() != null) {
                Logger.markStep();
                showErrorAndFinish(0);
                return;
            }
            // Any launch mode other than 0 shows dialog 0 in place of the purchase flow. The
            // return keeps the null handler check below from also finishing with an error.
            if (GlobalState.getLaunchMode() != 0) {
                showDialog(0);
                return;
            }
            handler = new StoreFlowController(this);
        } else if ("com.ralverio.psm.inapp.purchase.intent.action.CONSUME".equals(action))
            handler = new ConsumableEntitlementTask(this);

        CommandRunner runner;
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

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog ret;

        // Id 0 is the only dialog built here, matching showDialog(0) in startSequence; other ids
        // go to the base class.
        if (id == 0) {
            StoreCloseDialog dialog = new StoreCloseDialog(this);
            dialog.initView();
            dialog.setOnCancelListener(new CancelDismissListener(this));
            dialog.setOkListener(new DismissClickListener(this, dialog));
            ret = dialog;
        } else
            ret = super.onCreateDialog(id, args);

        return ret;
    }
}
