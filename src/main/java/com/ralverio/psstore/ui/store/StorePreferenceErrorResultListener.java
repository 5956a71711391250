/*
 * Handles a query response for the preference screen: it ends the query on the activity first,
 * then picks a dialog by result code. Codes 0 and -2138110836 show a fixed message built from the
 * activity's request code, and -2138110838 goes to the activity's query-error handler. Every other
 * code shows the generic error dialog with the activity's click and cancel listeners.
 */
package com.ralverio.psstore.ui.store;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.MessageDialogs;
import com.ralverio.psstore.util.PagedQuery;

import unnamed.KeyInfo;
import unnamed.ResultListener2;

/**
 * Shows a message or error dialog for the query result.
 */
final class StorePreferenceErrorResultListener implements ResultListener2 {

    final StorePreferenceActivity activity;

    StorePreferenceErrorResultListener(StorePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(int resultCode, KeyInfo result) {
        String tag = StorePreferenceActivity.TAG;
        Object[] args = new Object[] { resultCode };
        Logger.markStep();

        // Called before the switch, so the query ends on every path, success included.
        activity.finishQuery();
        switch (resultCode) {
        case -2138110836:
        case 0:
            // Show specific message
            PagedQuery data = MessageDialogs.createMessageInfo(
                    activity.getApplicationContext(), activity.getRequestCode(), -2146955149);
            activity.showMessageDialog(data, activity.getDialogClickListener(), activity.getDialogCancelListener());
            break;

        case -2138110838:
            StorePreferenceActivity.handleQueryError(activity);
            break;

        default:
            activity.showErrorDialog(resultCode, activity.getDialogClickListener(), activity.getDialogCancelListener());
            break;
        }

    }

}
