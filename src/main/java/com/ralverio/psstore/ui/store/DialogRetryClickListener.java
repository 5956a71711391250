/*
 * Button handler that sets the activity's ready flag, removes the dialog with the stored request
 * code and shows dialog 1.
 */
package com.ralverio.psstore.ui.store;

import android.content.DialogInterface;

final class DialogRetryClickListener implements DialogInterface.OnClickListener {
    final DownloadProgressActivity activity;
    final int requestCode;

    DialogRetryClickListener(DownloadProgressActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Set before dialog 1 appears, because other listeners read it: onProgress skips updates
        // while it is true, and the button handler reopens dialog 0.
        this.activity.ready = true;
        this.activity.removeDialog(this.requestCode);
        this.activity.showDialog(1);
    }
}
