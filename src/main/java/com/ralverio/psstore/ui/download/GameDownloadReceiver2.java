/*
 * Routes three broadcast actions to the shared manager: a notification click opens the current
 * download, download-complete passes on the system id read from the extras, and boot completion
 * restarts queue processing. Any other action is only logged.
 */
package com.ralverio.psstore.ui.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralverio.psstore.util.Logger;

public class GameDownloadReceiver2 extends BroadcastReceiver {

	private static final String TAG = GameDownloadReceiver2.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {

		Logger.markStep(TAG, intent.getAction());

		if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
			Logger.markStep(TAG);
			GameDownloadManager.getInstance().onNotificationClicked(context);
		} else if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			Logger.markStep(TAG);
			long id = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
			GameDownloadManager.getInstance().onDownloadComplete(context, id);
		} else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			GameDownloadManager.getInstance().onBootCompleted(context);
		}

	}

}
