/*
 * Handles command start events for the download progress activity: a command in state 1 shows the
 * progress dialog, while a null command or any other state cancels the download and closes the
 * activity.
 */
package com.ralverio.psstore.ui.store;

import android.os.Handler;

import com.ralverio.psstore.ui.framework.cmd.ActivityCommand;
import com.ralverio.psstore.ui.framework.cmd.LoggingCommandListener;

final class DownloadProgressEventListener extends LoggingCommandListener {
    final DownloadProgressActivity activity;

    DownloadProgressEventListener(DownloadProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandStart(ActivityCommand e1) {
        super.onCommandStart(e1);
        if (e1 == null) {
            DownloadProgressActivity.cancelDownloadAndFinish(activity);
            return;
        }

        switch (e1.getState()) {
            case 1:
                // Posted to the main looper so the dialog is shown on the main thread.
                new Handler(activity.getMainLooper()).post(new ShowProgressDialogRunnable(this));
                return;
            default:
                DownloadProgressActivity.cancelDownloadAndFinish(activity);
                return;
        }
    }
}
