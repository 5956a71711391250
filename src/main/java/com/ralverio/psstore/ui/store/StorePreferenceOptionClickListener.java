/*
 * Dialog button listener for the preference screen that, for any button, only records a step mark
 * through the logger; it changes no state.
 */
package com.ralverio.psstore.ui.store;

import android.content.DialogInterface;

import com.ralverio.psstore.util.Logger;

final class StorePreferenceOptionClickListener implements DialogInterface.OnClickListener {

    final StorePreferenceActivity activity;

    StorePreferenceOptionClickListener(StorePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String tag = StorePreferenceActivity.TAG;
        Object[] args = new Object[] { which };
        Logger.markStep();
    }

}
