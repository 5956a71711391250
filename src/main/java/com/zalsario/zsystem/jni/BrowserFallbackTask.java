/*
 * Shows a cancelable error alert on the activity's instance context, with a fixed hex code
 * appended to the message. Its text comes from the app's msg_error_general string resource when
 * the package defines one, and otherwise from a built-in English sentence.
 */
package com.zalsario.zsystem.jni;

import android.app.AlertDialog;

final class BrowserFallbackTask implements Runnable {
	
	final ZSystemActivity activity;
	
	BrowserFallbackTask(ZSystemActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.instance);
		String message = "An error has occurred.";
		String packageName = activity.getPackageName();
		// The fully qualified "package:string/name" form lets the type and package arguments be
		// null, and getIdentifier returns 0 when no such resource exists.
		int identifier = activity.getResources().getIdentifier((new StringBuilder(String.valueOf(packageName))).append(":string/msg_error_general").toString(), null, null);
		if (identifier != 0) {
			message = activity.getString(identifier);
		}
		// The message, a newline, then the code as uppercase hex in parentheses.
		builder.setMessage((new StringBuilder(String.valueOf((new StringBuilder(String.valueOf(message))).append("\n(").toString()))).append(Integer.toHexString(0x8008109B).toUpperCase()).append(")").toString());
		// A null listener means OK only dismisses the dialog.
		builder.setPositiveButton("OK", null);
		builder.setCancelable(true);
		AlertDialog alertdialog = builder.create();
		alertdialog.requestWindowFeature(1);
		alertdialog.show();
	}

}
