package com.zalsario.zsystem.jni;

import android.hardware.Camera;

/**
 * Focus modes as native code numbers them (the ordinal) and by the camera's parameter names.
 */
enum ZPlatformCamPreviewCallback$ZPVCameraFocusModeCode {
	/**
	 * Declaration order is the native code, AUTO 0 to CONTINUOUS_PICTURE 6; new modes belong at
	 * the end to keep earlier codes.
	 */
	PVCameraFM_AUTO(Camera.Parameters.FOCUS_MODE_AUTO),
	PVCameraFM_INFINITY(Camera.Parameters.FOCUS_MODE_INFINITY),
	PVCameraFM_MACRO(Camera.Parameters.FOCUS_MODE_MACRO),
	PVCameraFM_FIXED(Camera.Parameters.FOCUS_MODE_FIXED),
	PVCameraFM_EDOF(Camera.Parameters.FOCUS_MODE_EDOF),
	PVCameraFM_CONTINUOUS_VIDEO(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO),
	PVCameraFM_CONTINUOUS_PICTURE(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

	private final String cameraName;

	private ZPlatformCamPreviewCallback$ZPVCameraFocusModeCode(String cameraName) {
		this.cameraName = cameraName;
	}

	/**
	 * Camera parameter name for a native code, or null when the code has no mapping.
	 */
	public static String toName(int code) {
		final ZPlatformCamPreviewCallback$ZPVCameraFocusModeCode[] all = values();
		// Codes outside 0 to 6 give null instead of an array index exception.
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
			for (ZPlatformCamPreviewCallback$ZPVCameraFocusModeCode c : values()) {
				// The match is exact and case-sensitive.
				if (c.cameraName.equals(name)) {
					return c.ordinal();
				}
			}
		}
		return -1;
	}
}
