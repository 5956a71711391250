package com.draratro.snei.np.android.client.common.download;

import android.content.BroadcastReceiver;

/**
 * Extend this class to implement your own UI for download notification.
 */
public abstract class DownloadStatusNotificator extends BroadcastReceiver
{

}
