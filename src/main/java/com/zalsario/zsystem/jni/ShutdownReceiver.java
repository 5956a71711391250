/*
 * Logs the action of each shutdown broadcast it receives, then calls the owning
 * ZActivityShutdownReceiver's onShutdown; it holds only the owner reference.
 */
package com.zalsario.zsystem.jni;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class ShutdownReceiver extends BroadcastReceiver {
	final ZActivityShutdownReceiver owner;

	@Override
	public final void onReceive  (final Context context, final Intent intent) {
		Log.d(ZActivityShutdownReceiver.logTag, "Shutdown intent received: " + intent.getAction());
		owner.onShutdown();
	}

	ShutdownReceiver(final ZActivityShutdownReceiver ownerReceiver) {
		owner = ownerReceiver;

	}
}
