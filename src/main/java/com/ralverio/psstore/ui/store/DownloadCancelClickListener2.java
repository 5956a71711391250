/*
 * Dialog button handler that ends the download flow through the activity's finishDownload,
 * whichever button was pressed.
 */
package com.ralverio.psstore.ui.store;

import android.content.DialogInterface;

final class DownloadCancelClickListener2 implements DialogInterface.OnClickListener {
    final DownloadProgressActivity activity;

    DownloadCancelClickListener2(DownloadProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finishDownload();
    }
}
