/*
 * Runnable that hands a prepared DownloadManager.Request to the download manager; UpdateCheckTask
 * runs it on a new thread.
 */
package com.ralverio.psstore;

import android.app.DownloadManager;

import com.ralverio.psstore.util.Logger;

final class DownloadEnqueueTask implements Runnable {
    final UpdateConfirmationActivity activity;
    final DownloadManager downloadManager;
    final DownloadManager.Request request;
    
    DownloadEnqueueTask(UpdateConfirmationActivity activity, DownloadManager downloadManager, DownloadManager.Request request) {
        this.activity = activity;
        this.downloadManager = downloadManager;
        this.request = request;
    }
    
    @Override
    public final void run() {
        Logger.markStep();
        // The returned id is not stored; UpdateDownloadReceiver looks the download up by the id
        // carried in the completion broadcast.
        long downloadId = downloadManager.enqueue(request);
        String message = "Start Download download Id = " + downloadId;
        Logger.markStep();
    }
}
