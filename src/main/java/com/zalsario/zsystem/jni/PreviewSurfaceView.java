/*
 * A SurfaceView that forwards its holder's create, change and destroy events to a preview
 * callback. A view built with a null callback unregisters itself on its first event. A size set
 * with setPreviewSize replaces the size the surface reports. skipNextSurfaceChange swallows
 * exactly one change event.
 */
package com.zalsario.zsystem.jni;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

final class PreviewSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	
	final ZPlatformCamPreviewSurfaceManager manager;
	
	protected ZPlatformCamPreviewCallback callback = null;
		
	private int previewWidth = -1;
	private int previewHeight = -1;
	private int surfaceFormat = -1;
	private boolean suppressNextChange = false;
	
	PreviewSurfaceView(ZPlatformCamPreviewSurfaceManager manager, final Context context, final ZPlatformCamPreviewCallback callback) {
		super(context);
		this.manager = manager;
		// Exceptions during holder setup are swallowed, so the view can exist without being
		// registered for surface events.
		try {
			this.callback = callback;
			final SurfaceHolder surfaceHolder = getHolder();
			surfaceHolder.setSizeFromLayout();
			surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
			surfaceHolder.addCallback(this);
			// Older Android versions need push-buffer surfaces to show a camera preview.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		} 
		catch (Exception e) {			
		}
	}
	
	/**
	 * Cleared by the next surfaceChanged that reaches it with a non-null callback.
	 */
	public final void skipNextSurfaceChange() {
		this.suppressNextChange = true;
	}
	
	public final void setPreviewSize(int width, int height) {
		this.previewWidth = width;
		this.previewHeight = height;
	}
	
	/**
	 * Forwards surface changes to the callback, unless the change is to be skipped
	 */
	@Override
	public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		// With no callback, the view unregisters itself so the holder sends it no further events.
		if (null == this.callback) {
			surfaceHolder.removeCallback(this);
		}
		else if (this.suppressNextChange) {
			Log.w(ZPlatformCamPreviewSurfaceManager.logTag, " *** surfaceChanged *** Skipped");
			this.suppressNextChange = false;
		}
		else {
			Log.w(ZPlatformCamPreviewSurfaceManager.logTag, " *** surfaceChanged *** Before *** format = " + format + " width = " + width + " height = " + height);

			// Only the first change with no preset size records the surface size; later changes
			// keep forwarding it. Example: first 800x480, then 480x800, still forwards 800x480.
			if (this.previewWidth < 0) {
				this.previewWidth = width;
				this.previewHeight = height;
				this.surfaceFormat = format;
			}

			// Passes the current format argument, not the stored surfaceFormat.
			this.callback.onSurfaceChanged(surfaceHolder, format, this.previewWidth, this.previewHeight);
		}
	}

	@Override
	public final void surfaceCreated(SurfaceHolder surfaceHolder) {
		
		if (null == this.callback) {
			surfaceHolder.removeCallback(this);
		}
		else {	
			if (this.callback != null) {
				this.callback.onSurfaceCreated(surfaceHolder);	
			}
		
			Log.w(ZPlatformCamPreviewSurfaceManager.logTag, " *** surfaceCreated *** After *** ");
		}
	}

	/**
	 * Tells the callback that the surface is gone.
	 */
	@Override
	public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		Log.w(ZPlatformCamPreviewSurfaceManager.logTag, " *** surfaceDestroyed *** Before *** ");
		if (null == this.callback) {
			surfaceHolder.removeCallback(this);
		}
		else if (this.callback != null) {
			this.callback.onSurfaceDestroyed();
		}	
	}

}
