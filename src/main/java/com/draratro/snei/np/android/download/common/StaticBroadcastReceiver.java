/*
 * Reacts to any broadcast it receives by starting a service through an action built from the app's
 * package name plus a fixed suffix.
 */
package com.draratro.snei.np.android.download.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StaticBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String transmitKey = context.getPackageName() + ".intent.action.START_DOWNLOAD_SERVICE";
		
		Intent i = new Intent(transmitKey);
		
		// start service
		context.startService(i);
	}	
}
