/*
 * Cancel handler that reopens dialog 0 and clears the activity's ready flag, the same steps
 * DialogButtonClickListener takes when ready is set.
 */
package com.ralverio.psstore.ui.store;

import android.content.DialogInterface;

final class DialogReshowCancelListener implements DialogInterface.OnCancelListener {
    final DownloadProgressActivity activity;

    DialogReshowCancelListener(DownloadProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.showDialog(0);
        activity.ready = false;
    }
}
