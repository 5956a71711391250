package com.zalsario.zsystem.jni;

import android.hardware.Camera;

/**
 * Holds its owning callback, which onShutter does not use.
 */
final class ShutterListener implements Camera.ShutterCallback {
	final ZPlatformCamPreviewCallback owner;
    public final void onShutter() {
    	// nothing to do when the shutter fires
    }
    
    ShutterListener(final ZPlatformCamPreviewCallback ownerCallback) {
    	owner = ownerCallback;
    }
}
