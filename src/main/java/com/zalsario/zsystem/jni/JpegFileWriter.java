/*
 * Writes a byte array to a named file in a directory, creating the directory tree first if it is
 * absent. Every failure is logged instead of thrown, so callers get no signal that the write
 * failed.
 */
package com.zalsario.zsystem.jni;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class JpegFileWriter {
	
	final ZPlatformCamPreviewCallback callback;
	
	JpegFileWriter(final ZPlatformCamPreviewCallback callback) {
		this.callback = callback;
	}
	
	static void writePictureFile(final byte[] bytes, final String directoryName, final String fileName) {
		try {
			OutputStream out = null;
			try {
				final File directory = new File(directoryName);
				if (!directory.exists()) {
					// The mkdirs result is ignored; if creation fails, opening the file throws
					// FileNotFoundException, which is logged below.
					directory.mkdirs();
				}
				final File file = new File(directoryName, fileName);
				// FileOutputStream truncates and overwrites any existing file of that name.
				out = new FileOutputStream(file);
				out.write(bytes);
			} 
			catch (FileNotFoundException e) {
				Log.w(ZPlatformCamPreviewCallback.logTag, e);
			} 
			catch (IOException e) {
				Log.w(ZPlatformCamPreviewCallback.logTag, e);
			} finally {
				// Closing in finally releases the stream even when the write fails; close errors
				// are swallowed.
				try {
					if (out != null) {
						out.close();
					}
				} catch (Throwable ignored) {
				}
			}
		} catch (Exception e) {
			// Catches runtime exceptions such as the NullPointerException from writing a null
			// array.
			Log.e(ZPlatformCamPreviewCallback.logTag, "Exception while compressing image.", e);
		}
	}
}
