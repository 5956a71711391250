/*
 * Handles a query response for the preference screen by result code. 0 and -2138110837 count as
 * completion and go to the activity's completed handler, and -2138110838 ends the query and runs
 * the error handler. Any other code ends the query and shows the generic error dialog.
 */
package com.ralverio.psstore.ui.store;

import com.ralverio.psstore.util.Logger;

import unnamed.KeyInfo;
import unnamed.ResultListener2;

/**
 * Shows error dialog when query does not succeed.
 */
final class StorePreferenceResultListener implements ResultListener2 {

    final StorePreferenceActivity activity;

    StorePreferenceResultListener(StorePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(int resultCode, KeyInfo result) {
        String tag = StorePreferenceActivity.TAG;
        Object[] args = new Object[] { resultCode };
        Logger.markStep();

        switch (resultCode) {
        case -2138110838:
            activity.finishQuery();
            StorePreferenceActivity.handleQueryError(activity);
            break;

        case -2138110837:
        case 0:
            StorePreferenceActivity.handleQueryCompleted(activity);
            // Returns rather than breaking, and finishQuery is not called on this path.
            return;
        default:
            activity.finishQuery();
            activity.showErrorDialog(resultCode, activity.getDialogClickListener(), activity.getDialogCancelListener());
            break;
        }

    }
}
