/*
 * Launches a gallery activity for a result and, once that result is reported, copies the chosen
 * file to a target path and records flags that callers can poll. The newest object becomes the
 * static instance returned by getInstance, so result-handling code can reach it without holding a
 * reference. The expected order is constructor, then open(targetPath), then setResult.
 * isDialogClosed stays false until setResult runs. The flags are volatile so a thread that polls
 * them sees the update.
 */
package com.zalsario.zsystem.jni;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Z-system gallery UI for import picture frame
 */
public class ZActivityPhotoImportDialog {

	/***
	 * a tag string
	 */
	protected static String title = "Z-System photo import dialog";

	/***
	 * reference to self instance
	 */
	private static ZActivityPhotoImportDialog instance = null;
	
	/**
	 * a parent activity
	 */
	private Activity activity = null;

	/**
	 * gallery is close
	 */
	private volatile boolean closed = false;

	/**
	 * gallery is canceled
	 */
	private volatile boolean canceled = false;

	/**
	 * target storage
	 */
	private String targetPath = "";
	
	/**
	 * extra storage
	 */
	private String extraPath = "";

	/**
	 * C-tor
	 */
	public ZActivityPhotoImportDialog(Activity parent) {
		release();

		// Replaces any earlier instance, so getInstance only ever returns the most recently
		// constructed object.
		instance = this;
		this.activity = parent;
	}

	/**
	 * self instance
	 */
	public static ZActivityPhotoImportDialog getInstance()
	{
		return instance;
	}
	
	/**
	 * release
	 */
	private void release() {
		// The static field is cleared only when it still points at this object, so releasing an
		// older object leaves a newer instance in place.
		if (instance != null && this == instance) {
			instance = null;
		}
		if (null != this.activity) {
			this.activity = null;
		}

	}

	/**
	 * D-tor
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			super.finalize();
		} finally {
			release();
		}
	}

	/**
	 * check canceled
	 */
	public boolean isDialogCanceled() {
		return this.canceled;
	}

	/**
	 * check dialog closed
	 */
	public boolean isDialogClosed() {
		return this.closed;
	}

	/**
	 * open dialog
	 */
	public boolean open(String targetPath) {
		this.targetPath = targetPath;
		
		// The parent directory is created here so that setResult can later open targetPath for
		// writing; targetPath must therefore include a directory part.
		File parent = (new File(targetPath)).getParentFile();
		if (false == parent.exists()) {
			parent.mkdirs();
		}
		
		try {
			// The gallery activity is looked up by class name and started with request code 301
			// only when that class is present in the app.
			Class<?> cls = Class.forName("com.ralverio.cooliris.media.Gallery");
			Intent intent = new Intent(this.activity.getBaseContext(), cls);
			this.activity.startActivityForResult(intent, 301);
		} catch (ClassNotFoundException e) {
			// dummy call for api
			try {
				Intent intent = new Intent();
				// If the class lookup fails, an explicit component is tried instead; when no such
				// activity exists, open returns false and nothing is shown.
				intent.setComponent(new ComponentName("com.ralverio.dummyimpl", "dummy.com.playstation.cooliris.media.Gallery"));
				this.activity.startActivityForResult(intent, 301);
			} catch (ActivityNotFoundException e2) {
				return false;
			}
		}

		return true;
	}

	/**
	 * set result
	 */
	public void setResult(boolean isCanceled, String srcPath) {
		FileChannel inChannel = null;
		FileChannel outChannel =  null;

		// The copy happens only for a non-canceled result; srcPath is ignored when canceled.
		if ( false == isCanceled ) {

			File newFile = new File( this.targetPath );
			File curFile = new File( srcPath );

			try {
				inChannel = new FileInputStream(curFile).getChannel();
				outChannel = new FileOutputStream(newFile).getChannel();
				// The whole source is copied in one transferTo call into a file created or
				// truncated by FileOutputStream; if the copy throws, the dialog is still marked
				// closed and not canceled.
				inChannel.transferTo(0, inChannel.size(), outChannel);
		   
			} catch(IOException e) {

			} finally {
				if(null != inChannel) {
					try {
						inChannel.close();
					} catch (IOException e) {}
				}
			
				if(null != outChannel) {
					try {
						outChannel.close();
					} catch (IOException e) {}
				}
			}
		}

		// The flags are set after the copy, so a poller that sees closed as true finds the file
		// already written.
		this.canceled = isCanceled;
		this.closed = true;
	}
}
