/*
 * Finishes the held activity when the dialog it is attached to is cancelled, for example by the
 * back key.
 */
package com.ralverio.psstore.ui.store;

import android.content.DialogInterface;

final class DownloadCancelDismissListener implements DialogInterface.OnCancelListener {


    final DownloadCancelActivity activity;

    DownloadCancelDismissListener(DownloadCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }

}
