/*
 * Starts a camera app that saves one picture to a given file path, and records how that capture
 * ended so other code can poll for it. The constructor makes the newest dialog the one getInstance
 * returns. open creates any missing parent folders and starts the capture activity. The activity's
 * result handling must later call setResult, which sets the cancel flag and then the closed flag.
 * Both flags are volatile, so a thread polling them sees the values written on another thread.
 */
package com.zalsario.zsystem.jni;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Z-system camera UI for import picture frame
 */
public class ZActivityCameraImportDialog {

	/***
	 * reference to self instance
	 */
	private static ZActivityCameraImportDialog instance = null;

	/**
	 * a parent activity
	 */
	private Activity activity = null;

	/**
	 * camera is close
	 */
	private volatile boolean closed = false;

	/**
	 * camera is canceled
	 */
	private volatile boolean canceled = false;

	/**
	 * C-tor
	 */
	public ZActivityCameraImportDialog(Activity parent) {
		// Only the newest dialog is returned by getInstance, as with the photo import dialog.
		instance = this;
		this.activity = parent;
	}

	/**
	 * self instance
	 */
	public static ZActivityCameraImportDialog getInstance()
	{
		return instance;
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
	 * open the camera; the picture is written to targetPath. Returns false when no camera app can
	 * be started.
	 */
	public boolean open(String targetPath) {
		File parent = (new File(targetPath)).getParentFile();
		// A path with no folder part has a null parent, so the folder step is skipped and the
		// camera is still started.
		if (parent != null && false == parent.exists()) {
			parent.mkdirs();
		}

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file URI tells the camera app where to write the full picture.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(targetPath)));
		try {
			// Request code 201 marks the result as belonging to this dialog.
			this.activity.startActivityForResult(intent, 201);
		} catch (ActivityNotFoundException e) {
			// No installed app handles the capture intent, so nothing was started and no result
			// will ever arrive.
			return false;
		}
		return true;
	}

	/**
	 * set result; the camera app has already written the file.
	 */
	public void setResult(boolean isCanceled) {
		// Callers poll isDialogClosed, then read isDialogCanceled, to learn the outcome.
		this.canceled = isCanceled;
		// The closed flag is written last, so a poller that sees it true also sees the cancel
		// value stored just before it.
		this.closed = true;
	}
}
