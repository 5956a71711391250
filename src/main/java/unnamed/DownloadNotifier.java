/*
 * Posts and cancels a single download-status notification, using R.layout.cn as the notification
 * id in both places so each new post replaces the previous one. showDownloadNotification builds
 * custom RemoteViews, maps a status code onto a success or error message, and attaches a tap
 * intent that either opens the downloaded file or carries an empty intent. Both methods do nothing
 * if the notification service was not obtained in the constructor.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.store.ActionInstallPackageActivity;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.DeviceGroupInfo;
import com.ralverio.psstore.util.Logger;

import java.io.File;
import java.net.HttpURLConnection;

public class DownloadNotifier
{
	private static final String TAG = DownloadNotifier.class.getSimpleName();
	private NotificationManager notificationManager = null;
	private Context context;
	
	public DownloadNotifier(Context context)
	{
		this.context = context;
		this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	/**
     * Cancel Download Notification
     */
    public final void cancelNotification()
    {
    	if (null != this.notificationManager) 
        {
        	// Uses the same id as notify, so this removes whatever showDownloadNotification last
        	// posted.
        	this.notificationManager.cancel(R.layout.cn);
        }
    }
	
	/**
	 * Notify Download Status changes
	 */
	public final void showDownloadNotification(int status, String message, String data)
    {
        if ((null != this.context) && (null != this.notificationManager)) 
        {
        	RemoteViews contentView = new RemoteViews(this.context.getPackageName(), DensityResourceResolver.resolveResourceId(this.context, R.layout.cn));
            Notification notification = new Notification();
            contentView.setTextViewText(R.id.ctext, message);
            notification.when = System.currentTimeMillis();
            notification.contentView = contentView;
            Logger.markStep();
            // The status parameter is reused to hold a string resource id; only the listed codes
            // produce a notification, and any other code returns before anything is posted.
            switch (status)
            {
            // Common successful status
            case 8:
            	status = R.string.msg_download_completed;
                break;

            // Common failed status
            case 123:
            // HTTP 404 is grouped with the other failure codes and shows the same error message.
            case HttpURLConnection.HTTP_NOT_FOUND:
            case 1002:
            case 1004:
            case 1006:
            case 1007:
            case 1008:
            	status = R.string.msg_error_download;
            	break;
            	
            default:
            	return;
            }
            contentView.setTextViewText(R.id.cerror, this.context.getText(status));
            notification.tickerText = this.context.getApplicationContext().getText(status);
            notification.icon = android.R.drawable.stat_sys_download_done;
            // A non-null data path makes a tap open the file, and flags 0 keeps the notification
            // on screen after tapping.
            if (data != null) 
            {
            	String mimeType = DeviceGroupInfo.getMimeType();
                Intent intent;
                // Package archives go to ActionInstallPackageActivity above Honeycomb MR2; other
                // types, or older versions, use a generic view intent.
                if ("application/vnd.android.package-archive".equalsIgnoreCase(mimeType) &&
                		(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2))
                {
                	intent = new Intent(context, ActionInstallPackageActivity.class);
                } 
                else 
                {
                	intent = new Intent(Intent.ACTION_VIEW);
                }
                // The intent is launched from a notification rather than an activity, so it needs
                // a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The MIME type comes from DeviceGroupInfo, not from the file, and the data string
                // is turned into a path by ContentStorage.toFilePath.
                intent.setDataAndType(Uri.fromFile(new File(ContentStorage.toFilePath(data))), mimeType);
                notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
                notification.flags = 0;
            }
            else 
            {
            	// Without data, an empty intent is attached and the notification clears itself
            	// when tapped.
            	notification.contentIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
            	notification.flags = Notification.FLAG_AUTO_CANCEL;
            }
            this.notificationManager.notify(R.layout.cn, notification);
        }
    }
}
