/*
 * Turns external-storage broadcasts into readable and writable flags on the owning
 * ZActivityStorageStateReceiver. It then reports the canonical external storage path, together
 * with those flags, through onExternalStorageChanged.
 */
package com.zalsario.zsystem.jni;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import java.io.File;

final class StorageStateReceiver extends BroadcastReceiver {
	final ZActivityStorageStateReceiver owner;

	@Override
	public final void onReceive  (final Context context, final Intent intent) {
		Log.d(ZActivityStorageStateReceiver.logTag,
				"Storage Changed: " + intent.getAction() + " for path: " + intent.getData());

		// Only a mounted action can make storage usable, and any other action clears both flags. A
		// mounted volume may still be read-only, so the current storage state decides whether it
		// is writable.
		if(intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
			if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState())) {
				owner.readable = true;
				owner.writable = false;
			}
			else {
				owner.readable = true;
				owner.writable = true;
			}
		}
		else {
			owner.readable = false;
			owner.writable = false;
		}

		// If there is no storage directory or getCanonicalPath throws, the path passed on stays
		// empty.
		String newPath = "";
		final File externalStorage = Environment.getExternalStorageDirectory();
		if(externalStorage != null) {
			try {
				newPath = externalStorage.getCanonicalPath();
			} catch(final Exception e) {}
		}

		owner.onExternalStorageChanged(newPath, owner.readable, owner.writable);
	}

	StorageStateReceiver(final ZActivityStorageStateReceiver ownerReceiver) {
		owner = ownerReceiver;

	}
}
