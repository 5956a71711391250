/*
 * Receives download progress, state and completion events for the progress activity. onProgress
 * keeps the byte counts and progress dialog current. onStateChanged shows an error dialog when the
 * activity is resumed and a notification otherwise. onFinished refreshes progress, or posts a
 * completion notification with the stored file's path once no files remain and the activity is not
 * resumed.
 */
package com.ralverio.psstore.ui.store;

import com.ralverio.psstore.util.Logger;

import unnamed.DownloadNotifier;
import unnamed.ContentStorage;

final class DownloadProgressListener2 implements DownloadProgressListener {
    final DownloadProgressActivity activity;

    DownloadProgressListener2(DownloadProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        // Reloaded first, so fileCount, fileIndex and resumed reflect the latest download.
        activity.loadDownloadState();
        // With fileCount 3 and fileIndex 2 one file remains, so progress is refreshed instead of
        // finishing.
        if ((activity.fileCount - activity.fileIndex) != 0 || activity.resumed) {
            activity.refreshProgress();
            return;
        }
        String apkPath = null;
        DownloadEntry result = DownloadTracker.getInstance().findByEntitlementId(activity.entitlementId);
        // apkPath stays null when the tracker has no entry for this entitlement, and the
        // notification is still shown.
        if (result != null) {
            apkPath = ContentStorage.getExternalStorageRootPath() + result.getReturnPackage() + "/files/content/" + result.getApkFileName();
        }
        DownloadNotifier notifier = new DownloadNotifier(activity.getApplicationContext());
        notifier.cancelNotification();
        notifier.showDownloadNotification(8, activity.title, apkPath);
        // Completion ends tracking for this entitlement.
        DownloadTracker.getInstance().removeListener(activity.entitlementId);
    }

    @Override
    public final void onStateChanged(int error) {
        Logger.markStep();
        if (activity.resumed) {
            DownloadProgressActivity.setLastStatusIfUnset(activity, error);
            // Codes 1 to 4, 1006, 1007 and all others each map to their own message passed to
            // showDownloadError.
            switch (error) {
                case 1:
                case 2:
                case 3:
                case 4:
                    DownloadProgressActivity.showDownloadError(activity, -2146955231, new Object[0]);
                    break;
                case 1006:
                    DownloadProgressActivity.showDownloadError(activity, -2146955233, new Object[0]);
                    break;
                case 1007:
                    DownloadProgressActivity.showDownloadError(activity, -2146955232, new Object[0]);
                    break;
                default:
                    DownloadProgressActivity.showDownloadError(activity, -2146955237, new Object[0]);
                    break;
            }
        } else {
            DownloadNotifier notifier = new DownloadNotifier(activity.getApplicationContext());
            notifier.cancelNotification();
            notifier.showDownloadNotification(error, activity.title, null);
        }

        // Codes 1 to 4 keep the listener registered; every other code, 1006 and 1007 included,
        // removes it from the tracker.
        if (error != 2 && error != 3 && error != 1 && error != 4) {
            DownloadTracker.getInstance().removeListener(activity.entitlementId);
        }
    }

    @Override
    public final void onProgress(long amount, long result) {
        if (activity.shouldDismissProgress()) {
            activity.dismissProgress();
        }
        // While ready is set by DialogRetryClickListener, updates are not recorded.
        if (!activity.ready) {
            activity.totalBytes = result;
            activity.downloadedBytes = amount;
            // An update with no dialog showing opens dialog 0; later updates resize the dialog
            // only once some bytes are done.
            if (!activity.isFinishing() && (activity.progressDialog == null || !activity.progressDialog.isShowing())) {
                activity.showDialog(0);
            } else if (amount > 0 && !activity.isFinishing()) {
                // progress is shown in megabytes
                activity.progressDialog.setMax((int) (activity.totalBytes / 1048576));
                activity.progressDialog.setProgress((int) (activity.downloadedBytes / 1048576));
            }
        }
    }
}
