/*
 * Cancel handler for a download progress dialog: cancelling the dialog ends the download flow
 * through the activity's finishDownload.
 */
package com.ralverio.psstore.ui.store;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final DownloadProgressActivity activity;

    DialogCancelListener(DownloadProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.finishDownload();
    }
}
