package com.zalsario.zsystem.jni;

import android.hardware.Camera;

/**
 * Flash modes as native code numbers them (the ordinal) and by the camera's parameter names.
 */
enum ZPlatformCamPreviewCallback$ZPVCameraFlashModeCode {
	/**
	 * Declaration order is the native code, OFF 0 to TORCH 4, so reordering or inserting shifts
	 * every later code.
	 */
	PVCameraFL_OFF(Camera.Parameters.FLASH_MODE_OFF),
	PVCameraFL_AUTO(Camera.Parameters.FLASH_MODE_AUTO),
	PVCameraFL_ON(Camera.Parameters.FLASH_MODE_ON),
	PVCameraFL_RED_EYE(Camera.Parameters.FLASH_MODE_RED_EYE),
	PVCameraFL_TORCH(Camera.Parameters.FLASH_MODE_TORCH);

	private final String cameraName;

	private ZPlatformCamPreviewCallback$ZPVCameraFlashModeCode(String cameraName) {
		this.cameraName = cameraName;
	}

	/**
	 * Camera parameter name for a native code, or null when the code has no mapping.
	 */
	public static String toName(int code) {
		final ZPlatformCamPreviewCallback$ZPVCameraFlashModeCode[] all = values();
		// Codes outside 0 to 4 give null instead of an array index exception.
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
			for (ZPlatformCamPreviewCallback$ZPVCameraFlashModeCode c : values()) {
				if (c.cameraName.equals(name)) {
					return c.ordinal();
				}
			}
		}
		return -1;
	}
}
