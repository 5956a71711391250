package com.zalsario.zsystem.jni;

import android.hardware.Camera;

/**
 * Where a camera sits on the device, as native code numbers it (the ordinal).
 */
enum ZPlatformCamPreviewCallback$ZPVCameraLocCode {
	PVCameraLoc_BACK,
	PVCameraLoc_FRONT,
	PVCameraLoc_UNKNOWN;

	/**
	 * Native code for a Camera.CameraInfo facing value.
	 */
	public static int fromFacing(int facing) {
		// BACK is code 0 and FRONT 1; any other facing value gives UNKNOWN, code 2.
		switch (facing) {
		case Camera.CameraInfo.CAMERA_FACING_BACK:
			return PVCameraLoc_BACK.ordinal();
		case Camera.CameraInfo.CAMERA_FACING_FRONT:
			return PVCameraLoc_FRONT.ordinal();
		default:
			return PVCameraLoc_UNKNOWN.ordinal();
		}
	}
}
