/*
 * Starts a device-list load for a context, and removes the separate deviceList.dat cache file.
 */
package com.ralverio.psstore.util;

import android.content.Context;

import java.io.File;

public class DeviceListLoader {
	
	static final String TAG = DeviceListLoader.class.getSimpleName();
	
	/**
	 * The downloader's handler is built here, so this must be called on a thread with a Looper;
	 * the callback will later run on that thread.
	 */
	public static void loadDeviceList(Context context, boolean useCache, DeviceListCallback callback) {
		assert context != null;
		String url = com.ralverio.psstore.util.ServerUrls.getDeviceListUrl();
		DeviceListDownloader downloader = new DeviceListDownloader(context, url, useCache, callback);
		downloader.start3();
	}
	
	public static boolean deleteCachedDeviceList(Context context) {
		File deviceList = new File(context.getCacheDir(), "deviceList.dat");
		boolean success = false;
        if (deviceList.exists()) {
        	success = deviceList.delete();
        } 
        return success;
	}
	
}
