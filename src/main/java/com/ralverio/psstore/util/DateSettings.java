/*
 * Opens the system date and time settings screen from an activity, in a new task.
 */
package com.ralverio.psstore.util;

import android.app.Activity;
import android.content.Intent;

public final class DateSettings {

	public static void openDateSettings(Activity context) {

		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.provider.Settings.ACTION_DATE_SETTINGS);
		context.startActivity(intent);
	}
}
