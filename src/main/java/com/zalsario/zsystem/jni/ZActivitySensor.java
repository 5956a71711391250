/*
 * Adds vibration, battery reporting and a vibrator-presence check to the platform sensor class,
 * reached through query codes 10 to 12. Any other code is passed on to the superclass. Battery
 * updates arrive only after query(11, positive) registers BatteryReceiver, which feeds
 * onBatteryChanged. That method turns the level into a percentage and hands it to native
 * onBattery.
 */
package com.zalsario.zsystem.jni;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.Surface;

/**
 * sensor manager class
 */
public class ZActivitySensor extends ZPlatformActivitySensor {

	/* vibrator service */
	private Vibrator vibrator = null;
	
	/* battery info */
	float batteryLevel = 100.0F;
	float batteryScale = 100.0F;
	private BroadcastReceiver batteryReceiver = null;
	
	/**
	 * C-tor
	 */
	public ZActivitySensor(Activity parent) {
		super(parent);

		batteryReceiver = new BatteryReceiver(this);
		vibrator = (Vibrator)parent.getSystemService(Context.VIBRATOR_SERVICE);		
		if(null == vibrator) {
			Log.e(this.logTag,"Failed to retrieve VibratorService");
		}
		
		// axesRemapped ends up false exactly when the unrotated display is wider than tall. For
		// example, at ROTATION_0 with width 1280 and height 720 it is false. At ROTATION_90 on
		// that same device, height exceeds width, so it is also false.
		if(Build.VERSION.SDK_INT > 7) {
			Display display = this.activity.getWindowManager().getDefaultDisplay();
			switch( display.getRotation() ) {
			case Surface.ROTATION_0:
				this.axesRemapped =	display.getWidth() > display.getHeight() ? false:true;
				break;
			case Surface.ROTATION_90:
				this.axesRemapped =	display.getHeight() > display.getWidth() ? false:true;
				break;
			case Surface.ROTATION_180:
				this.axesRemapped =	display.getWidth() > display.getHeight() ? false:true;
				break;
			case Surface.ROTATION_270:
				this.axesRemapped = display.getHeight() > display.getWidth() ? false:true;
				break;
			default:
				this.axesRemapped = true;
				break;
			}
		} else {
			// Older API levels cannot report rotation, so they always remap.
			this.axesRemapped = true;
		}
	}

	/**
	 * battery state changed; reports the level in percent and whether it is charging
	 */
	void onBatteryChanged(Intent intent) {
		int scale = intent.getIntExtra("scale", 0);
		int level = intent.getIntExtra("level", 0);
		intent.getIntExtra("plugged", 0);
		// A status of 2 is reported as charging (1); every other status counts as not charging.
		int charging = intent.getIntExtra("status", 0) == 2 ? 1 : 0;
		this.batteryScale = scale;
		// Example: scale 200 and level 150 give 150 × 0.5 = 75 percent. A missing scale extra
		// yields 0, which makes the divisor zero.
		this.batteryLevel = level * (100.0F / this.batteryScale);
		onBattery((int)this.batteryLevel, charging);
	}
	
	/**
	 * query sensor
	 */
	@Override
	public float query(int sensor,int mode) {
		// Result 1 signals success or presence, and 0 signals that the vibrator is unavailable.
		float result = 1;

		switch(sensor) {
		case 10:
			if(null != this.vibrator) {
				// mode is the duration in milliseconds
				long millis = mode;
				// The mode value is the vibration duration; zero or a negative value stops any
				// vibration in progress.
				if(0 >= millis) {
					this.vibrator.cancel();
				} else {
					this.vibrator.vibrate(millis);
				}
			} else {
				result = 0;
			}
			break;
		case 11:
			if(0 < mode) {
				this.activity.registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			} else {
				// Android throws IllegalArgumentException when a receiver that is not registered
				// is unregistered.
				this.activity.unregisterReceiver(this.batteryReceiver);
			}
			break;
		case 12:
			// hasVibrator exists only from API 11; on older levels, presence is judged by whether
			// the service was obtained.
			if(Build.VERSION.SDK_INT >= 11 && null != this.vibrator) {
				if(false == this.vibrator.hasVibrator()) {
					result = 0;
				}
			} else {
				if(null == this.vibrator) {
					result = 0;
				}
			}
			break;
		default:
			result = super.query(sensor,mode);
		}

		return result;
	}

	/**
	 * battery is changed
	 */
	public native boolean onBattery(int level,int charging);
}
