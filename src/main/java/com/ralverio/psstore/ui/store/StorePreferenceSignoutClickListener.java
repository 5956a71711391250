/*
 * Dialog button listener for the preference screen: the positive button opens the date settings
 * with the activity as context. Negative, neutral or any other button only records a step mark
 * through the logger.
 */
package com.ralverio.psstore.ui.store;

import android.content.DialogInterface;

import com.ralverio.psstore.util.DateSettings;
import com.ralverio.psstore.util.Logger;

/**
 * Opens date settings when the positive button is clicked.
 */
final class StorePreferenceSignoutClickListener implements DialogInterface.OnClickListener {

    final StorePreferenceActivity activity;

    StorePreferenceSignoutClickListener(StorePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            DateSettings.openDateSettings(activity);
            break;

        default:
            String tag = StorePreferenceActivity.TAG;
            Logger.markStep();
            break;
        }

    }

}
