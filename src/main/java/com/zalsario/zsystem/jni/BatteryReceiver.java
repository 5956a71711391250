/*
 * Forwards each battery broadcast, intent included, to the owning ZActivitySensor's
 * onBatteryChanged; the receiver keeps no state beyond that owner.
 */
package com.zalsario.zsystem.jni;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {
	final ZActivitySensor owner;

	@Override
	public final void onReceive(final Context context, final Intent battIntent) {
		owner.onBatteryChanged(battIntent);
	}

	BatteryReceiver(final ZActivitySensor ownerSensor) {
		owner = ownerSensor;
	}
}
