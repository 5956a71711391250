package com.zalsario.zsystem.jni;

import android.hardware.Camera;

/**
 * White balance modes as native code numbers them (the ordinal) and by the camera's parameter names.
 */
enum ZPlatformCamPreviewCallback$ZPVCameraWhiteBalanceCode {
	/**
	 * Declaration order is the native code, AUTO 0 to SHADE 7, so reordering or inserting shifts
	 * every later code.
	 */
	PVCameraWB_AUTO(Camera.Parameters.WHITE_BALANCE_AUTO),
	PVCameraWB_INCANDESCENT(Camera.Parameters.WHITE_BALANCE_INCANDESCENT),
	PVCameraWB_FLUORESCENT(Camera.Parameters.WHITE_BALANCE_FLUORESCENT),
	PVCameraWB_WARM_FLUORESCENT(Camera.Parameters.WHITE_BALANCE_WARM_FLUORESCENT),
	PVCameraWB_DAYLIGHT(Camera.Parameters.WHITE_BALANCE_DAYLIGHT),
	PVCameraWB_CLOUDY_DAYLIGHT(Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT),
	PVCameraWB_TWILIGHT(Camera.Parameters.WHITE_BALANCE_TWILIGHT),
	PVCameraWB_SHADE(Camera.Parameters.WHITE_BALANCE_SHADE);

	private final String cameraName;

	private ZPlatformCamPreviewCallback$ZPVCameraWhiteBalanceCode(String cameraName) {
		this.cameraName = cameraName;
	}

	/**
	 * Camera parameter name for a native code, or null when the code has no mapping.
	 */
	public static String toName(int code) {
		final ZPlatformCamPreviewCallback$ZPVCameraWhiteBalanceCode[] all = values();
		// Codes outside 0 to 7 give null instead of an array index exception.
		if (code < 0 || code >= all.length) {
			return null;
		}
		return all[code].cameraName;
	}

	/**
	 * Native code for a camera parameter name, or -1 when the name is null or unknown.
	 */
	public static int fromName(String name) {
		if (name != null) {
			for (ZPlatformCamPreviewCallback$ZPVCameraWhiteBalanceCode c : values()) {
				// The first constant with an exactly equal name wins; the names are distinct, so
				// there is at most one.
				if (c.cameraName.equals(name)) {
					return c.ordinal();
				}
			}
		}
		return -1;
	}
}
