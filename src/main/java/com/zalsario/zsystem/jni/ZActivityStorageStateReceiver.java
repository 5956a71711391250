package com.zalsario.zsystem.jni;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

/**
 * an external storage state receiver class
 */
public class ZActivityStorageStateReceiver {

	/**
	 * a tag for debugging
	 */
	static String logTag = "Z-System storage_state_receiver";

	/**
	 * external storage can be read
	 */
	boolean readable = false;

	/**
	 * external storage can be written
	 */
	boolean writable = false;

	/**
	 * a context
	 */
	private Context context = null;

	/**
	 * a broad cast receiver
	 */
	private BroadcastReceiver receiver = null;

	/**
	 * C-Tor
	 */
	public ZActivityStorageStateReceiver(Context activity) {
		// The context is kept for the later unregister, which must use the same context.
		this.context = activity;

		// The starting state is the current one; later changes arrive through the receiver.
		final String state = Environment.getExternalStorageState();
		// Read-only media counts as readable but not writable; any other state, such as removed or
		// shared, is neither.
		this.readable = Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
		this.writable = Environment.MEDIA_MOUNTED.equals(state);

		this.receiver = new StorageStateReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		filter.addAction(Intent.ACTION_MEDIA_SHARED);
		// Media broadcasts carry a file: uri, so the filter must name the scheme.
		filter.addDataScheme("file");
		this.context.registerReceiver(this.receiver, filter);
	}

	/**
	 * D-tor
	 */
	@Override
	protected void finalize() throws Throwable {

		// The null check and clearing stop a second unregister, which Android answers with
		// IllegalArgumentException.
		if(null != this.receiver) {
			this.context.unregisterReceiver(this.receiver);
			this.receiver = null;
		}

		super.finalize();
	}

	/**
	 * storage change callback
	 */
	public native void onExternalStorageChanged(String path, boolean readable, boolean writable);
}
