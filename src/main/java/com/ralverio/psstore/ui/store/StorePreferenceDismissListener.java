/*
 * Cancel listener that only records a step mark through the logger; neither the held activity nor
 * the dialog is touched.
 */
package com.ralverio.psstore.ui.store;

import android.content.DialogInterface;

import com.ralverio.psstore.util.Logger;

final class StorePreferenceDismissListener implements DialogInterface.OnCancelListener {

    final StorePreferenceActivity activity;

    StorePreferenceDismissListener(StorePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        String tag = StorePreferenceActivity.TAG;
        Logger.markStep();
    }

}
