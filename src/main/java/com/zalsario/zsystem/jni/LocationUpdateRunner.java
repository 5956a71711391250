/*
 * Runnable that subscribes a ZActivityLocation to location updates. The constructor copies the
 * owner's listener, active provider and LocationManager, and run() later registers with those
 * copied values.
 */
package com.zalsario.zsystem.jni;

import android.location.LocationManager;

//------------------------------------------------------------------------------
final class LocationUpdateRunner implements Runnable {
	//------------------------------------------------------------------------------
	@Override
	public final void run() {
		// Minimum interval is 100 ms and minimum distance is 0 m, so only time limits how often
		// updates arrive.
		locationManager.requestLocationUpdates(provider, 100, 0, listener);
	}

	//------------------------------------------------------------------------------
	LocationUpdateRunner(final ZActivityLocation location) {
		owner = location;
		listener = owner.selfReference;
		provider = owner.activeProvider;
		locationManager = owner.locationManager;
	}

	final ZActivityLocation owner;

	public ZActivityLocation listener;
	public String provider;
	public LocationManager locationManager;
}
