/*
 * Listens for the system shutdown broadcast for as long as this object lives. It registers in the
 * constructor and unregisters in finalize. The receiver is given this object, and the native
 * onShutdown is the callback declared here.
 */
package com.zalsario.zsystem.jni;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * a shutdown receiver class
 */
public class ZActivityShutdownReceiver  {

	/**
	 * a tag for debugging
	 */
	static String logTag = "Z-System shutdown_receiver";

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
	public ZActivityShutdownReceiver(Context activity) {
		this.context = activity;
		this.receiver = new ShutdownReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.ACTION_SHUTDOWN");
		this.context.registerReceiver(this.receiver, filter);
	}

	/**
	 * D-tor
	 */
	@Override
	protected void finalize() throws Throwable {

		// The null check, together with clearing the field, means the receiver is unregistered at
		// most once.
		if(null != this.receiver) {
			this.context.unregisterReceiver(this.receiver);
			this.receiver = null;
		}

		super.finalize();
	}

	/**
	 * shutdown callback
	 */
	public native void onShutdown();
}
