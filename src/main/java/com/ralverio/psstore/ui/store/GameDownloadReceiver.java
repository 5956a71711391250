/*
 * Handles three system broadcasts. On download completion, DownloadTracker reloads its downloads
 * and then finishes the one with the broadcast's id. When a package is added, the download
 * notification is cancelled and the stored package file is deleted. Media-scanner completion is
 * only logged.
 */
package com.ralverio.psstore.ui.store;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralverio.psstore.util.Logger;

import unnamed.ContentStorage;
import unnamed.DownloadNotifier;

public class GameDownloadReceiver extends BroadcastReceiver
{
    private static final String logTag = GameDownloadReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        {
            Logger.markStep();

            // Bundle.getLong returns 0 when the download id extra is absent, so 0 reaches
            // finishDownload in that case.
            long downloadId = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);

            // Restoring comes first on each completion broadcast, so finishDownload works on
            // tracker state rebuilt from this context.
            DownloadTracker.getInstance().restoreDownloads(context);

            DownloadTracker.getInstance().finishDownload(downloadId);
        }

        else if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED))
        {
            Logger.markStep();
        }
        else if (action.equals(Intent.ACTION_PACKAGE_ADDED))
        {
            Logger.markStep();

            new DownloadNotifier(context).cancelNotification();
            // For ACTION_PACKAGE_ADDED the data string is the package: URI of the added package,
            // which selects the file to delete.
            ContentStorage.deleteInstalledPackageFile(context, intent.getDataString());
        }
    }
}
