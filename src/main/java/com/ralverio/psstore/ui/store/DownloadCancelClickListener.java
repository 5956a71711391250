/*
 * Handles a button press in the download-cancel dialog: the positive button restores and then
 * cancels every tracked download through the DownloadTracker singleton.
 */
package com.ralverio.psstore.ui.store;

import android.content.DialogInterface;

final class DownloadCancelClickListener implements DialogInterface.OnClickListener {

    final DownloadCancelActivity activity;

    DownloadCancelClickListener(final DownloadCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // NOTE: Cancel all downloads
                DownloadTracker.getInstance().restoreDownloads(this.activity);
                DownloadTracker.getInstance().cancelAll();
                break;
            default:
                break;
        }
        // finish runs for every button, not only the positive one, so declining also closes the
        // activity.
        this.activity.finish();
    }
}
