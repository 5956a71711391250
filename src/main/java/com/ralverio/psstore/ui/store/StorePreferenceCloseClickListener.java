/*
 * Click handler that removes the activity's managed dialog with id 1, so a later showDialog(1)
 * builds it anew.
 */
package com.ralverio.psstore.ui.store;

import android.view.View;

/**
 * Closes the dialog.
 */
final class StorePreferenceCloseClickListener implements View.OnClickListener {

    final StorePreferenceActivity activity;

    StorePreferenceCloseClickListener(StorePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.removeDialog(1);
    }

}
