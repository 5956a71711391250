/*
 * Turns system broadcasts about connectivity, Wi-Fi state and storage media into numbered messages
 * posted to a handler, so code on the handler's thread can react to these events.
 */
package com.draratro.snei.np.android.download.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.draratro.snei.np.android.core.common.NetworkChecker;

public class ExternalEventReceiver extends BroadcastReceiver
{

	private Handler eventHandler;
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// get action
		String action = intent.getAction();

		// With no handler there is nowhere to post, so the broadcast is ignored.
		if (this.eventHandler == null)
		{
			return;
		}

		// Code 0 marks an action that is not handled, and such messages are not sent.
		Message msg = this.eventHandler.obtainMessage();
		msg.what = 0;
		
		// A connectivity change becomes 1 when NetworkChecker reports a data connection and 2 when
		// it does not.
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
		{
			// test if the data connection is ok
			if (NetworkChecker.isConnected(context) == true)
			{
				msg.what = 1;
			}
			else
			{
				msg.what = 2;
			}
		}
		else if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION))
		{
			msg.what = 3;
		}
		else if (action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL) ||
				  action.equals(Intent.ACTION_MEDIA_REMOVED) ||
				  action.equals(Intent.ACTION_MEDIA_UNMOUNTED))
		{
			// SD card removed or unmounted
			msg.what = 4;
		}
		else if (action.equals(Intent.ACTION_MEDIA_EJECT))
		{
			msg.what = 5;
		}
		else if (action.equals(Intent.ACTION_MEDIA_SHARED))
		{
			msg.what = 6;
		}
		
		// post message
		if (msg.what != 0)
		{
			this.eventHandler.sendMessage(msg);
		}
	}	
}
