/*
 * Handles download-complete broadcasts for the update file. onReceive checks the action and that
 * the broadcast targets this package, then looks the download up by id. It accepts the download
 * only if the title is the UpdateFileName string, the status is successful and the file matches
 * the stored update_md5. An accepted file is opened with the install activity or ACTION_VIEW and
 * announced by a notification; a failed or mismatched download gets only an error notification.
 */
package com.ralverio.psstore;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ralverio.psstore.ui.store.ActionInstallPackageActivity;
import com.ralverio.psstore.util.Logger;

import unnamed.ContentStorage;

public class UpdateDownloadReceiver extends BroadcastReceiver {
    
    /**
     * Logging tag
     */
    private static final String TAG = UpdateDownloadReceiver.class.getSimpleName();
    
    private static void showDownloadError(final Context context) {
        // The error notification wraps an empty Intent and carries FLAG_AUTO_CANCEL.
        showNotification(context, new Intent(), R.string.msg_error_download, Notification.FLAG_AUTO_CANCEL);
    }
    
    /**
     * Both notifications use id 1, so a later one replaces an earlier one in the status bar. The
     * ticker text is the title and the message joined by a newline.
     */
    private static void showNotification(final Context context, final Intent intent, final int messageId, final int flags) {
        // Make a pending intent
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        
        final Resources resources = context.getResources();
        final String title = resources.getString(R.string.msg_psm);
        final String text = resources.getString(messageId);
        final String tickerText = String.format("%s\n%s", title, text);
        
        // Make a notification
        Notification notification = new Notification(android.R.drawable.stat_sys_download_done,
                                                     tickerText,
                                                     System.currentTimeMillis());
        
        // Set the content of the notification
        notification.setLatestEventInfo(context, title, text, pendingIntent);

        // Set the flags
        notification.flags = flags;
        
        // Show the notification on status bar
        final NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, notification);
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Logger.markStep();
        
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            return;
        }
        
        // Ensure intent package name is self
        String pkgName = intent.getPackage();
        String appPkgName = context.getPackageName();
        // A broadcast with no package set also fails this check, because TextUtils.equals treats
        // null as unequal to a non-null name.
        if (!TextUtils.equals(pkgName, appPkgName)) {
            Logger.markStep();
            return;
        }
        
        // Get download Id
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        
        // Get download status 
        DownloadInfo downloadInfo = new DownloadInfo();
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        DownloadManager manager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(query);
        cursor.moveToFirst();
        
        if (cursor.getCount() > 0) {
            downloadInfo.status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            downloadInfo.title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
            String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            if (localUri == null) {
                downloadInfo.localUri = null;
            } else {
                downloadInfo.localUri = Uri.parse(localUri);
            }
            downloadInfo.mediaType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The expected MD5 comes from preferences rather than from the download, so it is the
            // value written by the last confirmation screen.
            downloadInfo.md5 = preferences.getString("update_md5", "");
        } else {
            downloadInfo = null;
        }
        cursor.close();
        if (downloadInfo == null) {
            Logger.markStep();
            return;
        }
        Logger.markStep();
        
        Resources resources = context.getResources();
        // Only downloads titled with UpdateFileName, the title UpdateCheckTask gives its request,
        // are handled; other downloads are ignored without a notification.
        if (!downloadInfo.title.equals(resources.getString(R.string.UpdateFileName))) {
            Logger.markStep();
            return;
        }
        
        if (downloadInfo.status != DownloadManager.STATUS_SUCCESSFUL) {
            Logger.markStep();
            showDownloadError(context);
            return;
        }
        
        // A successful download whose content fails the MD5 check gets the same error notification
        // as a failed download.
        if (!ContentStorage.verifyMd5(downloadInfo.localUri.toString(), downloadInfo.md5)) {
            Logger.markStep();
            showDownloadError(context);
            return;
        }
        
        // Launch appropriate activity for the download
        Intent newIntent;
        // Package archives on API 14 or later go to ActionInstallPackageActivity. Other media
        // types, and older systems, use a generic ACTION_VIEW on the file.
        if ("application/vnd.android.package-archive".equalsIgnoreCase(downloadInfo.mediaType)
                && Build.VERSION.SDK_INT >= 14) {
            newIntent = new Intent(context, ActionInstallPackageActivity.class);
        } else {
            newIntent = new Intent(Intent.ACTION_VIEW);
        }
        newIntent.setDataAndType(downloadInfo.localUri, downloadInfo.mediaType);
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's Context is not an activity.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The completion notification reuses newIntent with flags 0, so it opens the same target
        // and is not auto-cancelled when tapped.
        showNotification(context, newIntent, R.string.msg_download_completed, 0);
        context.startActivity(newIntent);
    }
}
