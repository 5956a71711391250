/*
 * Handles button presses on the download progress activity's dialog: the positive button removes
 * dialog 0, and any other button either reopens dialog 0 once or cancels the download and closes
 * the activity.
 */
package com.ralverio.psstore.ui.store;

import android.content.DialogInterface;

final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    final DownloadProgressActivity activity;

    DialogButtonClickListener(DownloadProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // -1 is DialogInterface.BUTTON_POSITIVE; the break leaves only the switch, so the
            // cancel below still runs.
            case -1:
                activity.removeDialog(0);
                break;
            default:
                // ready is set by DialogRetryClickListener; while it is set, the dialog reopens
                // and the flag clears instead of cancelling.
                if (activity.ready) {
                    activity.showDialog(0);
                    activity.ready = false;
                    return;
                }
                break;
        }
        DownloadProgressActivity.cancelDownloadAndFinish(activity);
    }
}
