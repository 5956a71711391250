/*
 * Cancel listener for a preference-screen dialog that only records a step mark through the logger;
 * it does not touch the held activity or the dialog.
 */
package com.ralverio.psstore.ui.store;

import android.content.DialogInterface;

import com.ralverio.psstore.util.Logger;

final class StorePreferenceCancelListener implements DialogInterface.OnCancelListener {

    final StorePreferenceActivity activity;

    StorePreferenceCancelListener(StorePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        String tag = StorePreferenceActivity.TAG;
        Logger.markStep();
    }

}
