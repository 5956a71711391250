package com.zalsario.zsystem.jni;

/**
 * The request ZPlatformCamPreviewSurfaceManager has posted to the UI thread; IDLE when none.
 */
enum ZPlatformCamPreviewSurfaceManager$ZPVCameraUIRunTo {
	/**
	 * IDLE is the resting value; the other three each name one request waiting for the UI thread.
	 */
	ZPVCameraUIRun_IDLE,
	ZPVCameraUIRun_RESUME,
	ZPVCameraUIRun_STOP,
	ZPVCameraUIRun_SETGEOMETRY
}
