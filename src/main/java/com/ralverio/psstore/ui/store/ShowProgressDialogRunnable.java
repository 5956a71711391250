/*
 * Runnable posted by DownloadProgressEventListener that shows dialog 0 and records through
 * setDialogRequested that it was requested.
 */
package com.ralverio.psstore.ui.store;

final class ShowProgressDialogRunnable implements Runnable {
    final DownloadProgressEventListener owner;

    ShowProgressDialogRunnable(DownloadProgressEventListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.showDialog(0);
        owner.activity.setDialogRequested(true);
    }
}
