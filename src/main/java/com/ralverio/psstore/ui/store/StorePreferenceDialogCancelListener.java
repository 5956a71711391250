/*
 * On cancel, removes managed dialog id 1 from the activity instead of only hiding it, so it is
 * rebuilt on next show.
 */
package com.ralverio.psstore.ui.store;

import android.content.DialogInterface;

final class StorePreferenceDialogCancelListener implements DialogInterface.OnCancelListener {

    final StorePreferenceActivity activity;

    StorePreferenceDialogCancelListener(StorePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.removeDialog(1);
    }

}
