/*
 * Runs the startup update check as a small step machine. Step 1 fetches version information, step
 * 2 takes the next package from the fetched list and opens UpdateConfirmationActivity for it, and
 * step 999 marks boot as completed and finishes with RESULT_OK. runStep stores the step and does
 * its work, and advanceStep moves from 0, 1 or 2 to the next step. The updates list is shared
 * state that step 2 consumes from the front, so each time onActivityResult calls runStep(2) the
 * next package is offered. Once boot is marked completed, later launches of this activity finish
 * at once in onCreate.
 */
package com.ralverio.psstore.ui.psmui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.ralverio.psstore.AppInternalActivity;
import com.ralverio.psstore.UpdateConfirmationActivity;
import com.ralverio.psstore.util.AccountListTask;
import com.ralverio.psstore.util.ContentLengthTask;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.NetworkUtil;
import com.ralverio.psstore.util.ServerUrls;

import java.util.List;

import unnamed.UpdateItem;
import unnamed.UpdatePackage;

public class PsmApplicationUpdateCheckActivity extends AppInternalActivity {
    /**
     * Logging tag
     */
    private static final String TAG = PsmApplicationUpdateCheckActivity.class.getSimpleName();

    /**
     * Update data information
     */
    List updates;

    /**
     * Operating mode
     */
    private boolean flexibleMode;

    /**
     * Processing step
     */
    int step = 0;

    /**
     * While set, the back key does not leave the check
     */
    private boolean blockingMode;

    /**
     * Callback handler
     */
    Handler handler = new UpdateCheckHandler(this);

    void startUpdateConfirmation(UpdateItem item, long contentLength) {
        Intent intent = new Intent(getApplicationContext(), UpdateConfirmationActivity.class);

        UpdatePackage updatePackage = item.getUpdatePackage();

        intent.putExtra("Terminated", item.isTerminated());
        intent.putExtra("ApplicationName", item.getApplicationName());
        intent.putExtra("PackageName", item.getPackageName());
        intent.putExtra("Mandatory", item.isMandatory());
        intent.putExtra("AppUrl", updatePackage.getAppUrl());
        intent.putExtra("InfoUrl", updatePackage.getInfoUrl());
        intent.putExtra("AppMd5", updatePackage.getMd5());
        intent.putExtra("AppFileSize", contentLength);

        startActivityForResult(intent, 1);
    }

    /**
     * Maps a failed version information request to an error dialog, or ends the check
     */
    static void handleVersionInfoError(PsmApplicationUpdateCheckActivity activity, int result) {
        int errorCode;
        // Results -2146430973 and -2146430970 end the check through finishOrConfirmExit with no
        // dialog. Every other result shows a dialog: -2146430971 shares the dialog code of
        // -2146430972, and unknown values fall to the default code.
        switch (result) {
            case -2146430974:
                errorCode = -2146955186;
                break;
            case -2146430973:
            case -2146430970:
                activity.finishOrConfirmExit();
                return;
            case -2146430972:
            case -2146430971:
                errorCode = -2146955178;
                break;
            case -2146430969:
                errorCode = -2146955145;
                break;
            case -2146430968:
                errorCode = -2146955200;
                break;
            default:
                errorCode = -2146955241;
                break;
        }
        activity.showErrorDialog(errorCode);
    }

    static void openUpdateConfirmation(PsmApplicationUpdateCheckActivity activity, UpdateItem item, long contentLength) {
        activity.startUpdateConfirmation(item, contentLength);
    }

    /**
     * Maps a status value to its error code
     */
    static int toErrorCode(int status) {
        int errorCode;
        // Status 0 maps to 0, and 1 through 5 each map to their own code. Anything else, negatives
        // included, gets the default, so status 3 returns -2146955135 and status 9 returns
        // -2146955131.
        switch (status) {
            case 0:
                errorCode = 0;
                break;
            case 1:
                errorCode = -2146955137;
                break;
            case 2:
                errorCode = -2146955136;
                break;
            case 3:
                errorCode = -2146955135;
                break;
            case 4:
                errorCode = -2146955134;
                break;
            case 5:
                errorCode = -2146955133;
                break;
            default:
                errorCode = -2146955131;
                break;
        }
        return errorCode;
    }

    /**
     * Processing on the next step
     */
    final void advanceStep() {
        // Step 999 and any unknown step fall through with no action, so calling this after the
        // check has ended does nothing.
        switch (step) {
            case 0:
                runStep(1);
                break;
            case 1:
                runStep(2);
                break;
            case 2:
                runStep(999);
                break;
        }
    }

    /**
     * Process to terminate the application
     */
    final void finishOrConfirmExit() {
        // In flexible mode an aborted check still ends with RESULT_OK; otherwise the exit is
        // handed to runAction with an UpdateSessionListener.
        if (flexibleMode) {
            setResultCode(RESULT_OK);
            finish();
        } else
            runAction(-2146955240,
                    new UpdateSessionListener(this));
    }

    /**
     * Step processing
     * 
     * @param newStep
     *            Processing step
     */
    final void runStep(final int newStep) {
        // The step is stored before the switch, so a later advanceStep moves on from this step
        // even when the work below stops early.
        step = newStep;

        switch (step) {
            // Get version information
            case 1: {
                Logger.markStep();

                // Without a network the check goes straight to finishOrConfirmExit, and step 2 is
                // never reached.
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    finishOrConfirmExit();
                    break;
                }

                // Cleared before the fetch so that step 2 never sees a list left from an earlier
                // run.
                updates = null;

                AccountListTask task = new AccountListTask(getApplicationContext(), ServerUrls.getVersionInfoUrl(),
                        new UpdateCheckCallback(this));
                task.execute();
                break;
            }

            // Pick the next update package and get its content length
            case 2: {
                Logger.markStep();

                // With no list, advanceStep from step 2 goes to step 999 and finishes.
                if (updates == null) {
                    advanceStep();
                    break;
                }

                UpdateItem target = null;

                // Items are removed as they are read, so each later runStep(2) resumes after the
                // last package offered. Null items are skipped. A terminated package stops with an
                // error dialog and leaves the step at 2. A package with no app URL is dropped by
                // resetting target before the next pass.
                while (!updates.isEmpty()) {
                    target = (UpdateItem) updates.remove(0);
                    if (target == null)
                        continue;

                    UpdatePackage updateItem = target.getUpdatePackage();

                    if (updateItem.isTerminated()) {
                        showErrorDialog(-2146955175);
                        return;
                    }

                    if (!TextUtils.isEmpty(updateItem.getAppUrl()))
                        break;

                    target = null;
                }

                // Reached when the list ran out without a package that has an app URL.
                if (target == null) {
                    advanceStep();
                    break;
                }

                UpdateItem updateItem = target;

                if (updateItem == null) {
                    advanceStep();
                    break;
                }

                UpdatePackage updatePackage = updateItem.getUpdatePackage();
                String appUrl = updatePackage.getAppUrl();

                if (appUrl.startsWith("market://")) {
                    startUpdateConfirmation(updateItem, 0);
                    break;
                }

                // UpdateDownloadCallback receives the chosen item along with this activity, so the
                // item is still known when the length arrives.
                ContentLengthTask contentTask = new ContentLengthTask(new UpdateDownloadCallback(this, updateItem));

                contentTask.execute(new String[] {
                        appUrl
                });
                break;
            }

            case 999: {
                // Setting this flag makes the isBootCompleted check in onCreate finish later
                // launches at once.
                setResultCode(RESULT_OK);
                GlobalState.setBootCompleted(true);
                finish();
                break;
            }
        }
    }

    @Override
    public final void showErrorDialog(int errorCode) {
        // Both confirming and cancelling this dialog go through exit listeners.
        showConfirmDialog(
                errorCode,
                new ExitClickListener(this),
                new ExitCancelListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1: {
                Logger.markStep();

                // RESULT_OK hands off to handler message 99. A cancel with UpdateCancel set closes
                // the check, and any other result offers the next package through runStep(2).
                switch (resultCode) {
                    // Update
                    case RESULT_OK:
                        handler.sendEmptyMessage(99);
                        break;

                    // Cancel
                    case RESULT_CANCELED:
                        if (data != null && data.getBooleanExtra("UpdateCancel", false)) {
                            Logger.markStep();
                            dismissAndFinish();
                        } else
                            runStep(2);
                        break;

                    default:
                        runStep(2);
                        break;
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.markStep();

        super.onCreate(savedInstanceState);
        if (isFinishing())
            return;
        flexibleMode = getIntent()
                .getBooleanExtra("flexible_mode", false);

        if (GlobalState.isBootCompleted()) {
            Logger.markStep();
            setResultCode(RESULT_OK);
            finish();
        } else {
            // 0 is the value of RESULT_CANCELED, which remains the result unless a later step sets
            // RESULT_OK.
            setResultCode(0);
            setBlockingMode(true);

            // advanceStep from step 0 runs step 1, the version fetch.
            step = 0;
            advanceStep();
        }
    }

    /**
     * Blocking mode keeps the user from backing out of the check before it ends
     */
    final void setBlockingMode(boolean blocking) {
        blockingMode = blocking;
    }

    @Override
    public void onBackPressed() {
        // While blocking, back presses are swallowed with no other action.
        if (!blockingMode) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        releaseCommandRunner();
        super.onDestroy();
    }
}
