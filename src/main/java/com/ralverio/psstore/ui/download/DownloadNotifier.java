/*
 * Posts and removes status notifications for game installs and download errors, using the system
 * NotificationManager that is looked up once from the owning manager's context. Each show method
 * builds an auto-cancelling notification with the download-done system icon and a message from a
 * string resource. It then posts the notification under the caller's id, so a later call with the
 * same id replaces the earlier notification, and cancelNotification removes it.
 */
package com.ralverio.psstore.ui.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DownloadFileUtil;

final class DownloadNotifier {
    private final NotificationManager notificationManager;
    final GameDownloadManager owner;

    public DownloadNotifier(GameDownloadManager manager) {
        this.owner = manager;
        // getSystemService can return null, so every method below checks the manager and silently
        // does nothing in that case.
        this.notificationManager = (NotificationManager) this.owner.context.getSystemService("notification");
    }

    /**
     * Shared by all three show methods; apart from the target intent, the message is the only part
     * that differs between them.
     */
    private static Notification buildNotification(Context context, String title, String message, Intent targetIntent) {
        int pendingFlags = 134217728 | PendingIntent.FLAG_IMMUTABLE;
        Notification notification = new Notification();
        notification.icon = android.R.drawable.stat_sys_download_done;
        // A tap on the notification removes it.
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, targetIntent, pendingFlags);
        notification.setLatestEventInfo(context, title, message, contentIntent);
        return notification;
    }

    public final void cancelNotification(int targetId) {
        if (this.notificationManager != null) {
            this.notificationManager.cancel(targetId);
        }
    }

    public final void showInstalling(Context context, int targetId, String title) {
        String message = context.getString(R.string.msg_installing);
        // Installing and install-complete notifications open the app's main activity when tapped.
        Intent targetIntent = DownloadFileUtil.createMainActivityIntent(context);
        Notification notification = buildNotification(context, title, message, targetIntent);
        if (this.notificationManager != null) {
            this.notificationManager.notify(targetId, notification);
        }
    }

    public final void showInstallComplete(Context context, int targetId, String title) {
        String message = context.getString(R.string.msg_install_complete);
        Intent targetIntent = DownloadFileUtil.createMainActivityIntent(context);
        Notification notification = buildNotification(context, title, message, targetIntent);
        if (this.notificationManager != null) {
            this.notificationManager.notify(targetId, notification);
        }
    }

    public final void showErrorNotification(Context context, int targetId, String title) {
        String message = context.getString(R.string.msg_error_download);
        // The error notification carries an empty Intent with no target, unlike the install
        // notifications.
        Intent targetIntent = new Intent();
        Notification notification = buildNotification(context, title, message, targetIntent);
        if (this.notificationManager != null) {
            this.notificationManager.notify(targetId, notification);
        }
    }
}
