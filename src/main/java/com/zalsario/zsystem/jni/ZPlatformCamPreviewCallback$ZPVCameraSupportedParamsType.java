/*
 * Gives each kind of supported-parameter list a fixed integer index from 0 to 6, with UNKNOWN as
 * 7. queryAll passes these indices to the native layer as the type tag of each list it reports.
 */
package com.zalsario.zsystem.jni;

public enum ZPlatformCamPreviewCallback$ZPVCameraSupportedParamsType {
	PVCamera_Supported_IMFORMATS,
	PVCamera_Supported_SIZES,
	PVCamera_Supported_FPS_RANGES,
	PVCamera_Supported_WHITEBALANCES,
	PVCamera_Supported_FOCUS_MODES,
	PVCamera_Supported_FLASH_MODES,
	PVCamera_Supported_PICTURE_SIZES,
	PVCamera_Supported_UNKNOWN;

	/**
	 * The indices are set explicitly per case rather than taken from ordinal(), so reordering the
	 * constants does not change them; a null eType throws NullPointerException at the switch.
	 */
	public static int getIndex(ZPlatformCamPreviewCallback$ZPVCameraSupportedParamsType eType) {
		int rc;
		switch (eType) {
		case PVCamera_Supported_IMFORMATS:
			rc = 0;
			break;
			
		case PVCamera_Supported_SIZES:
			rc = 1;
			break;

		case PVCamera_Supported_FPS_RANGES:
			rc = 2;
			break;
			
		case PVCamera_Supported_WHITEBALANCES:
			rc = 3;
			break;
			
		case PVCamera_Supported_FOCUS_MODES:
			rc = 4;
			break;

		case PVCamera_Supported_FLASH_MODES:
			rc = 5;
			break;

		case PVCamera_Supported_PICTURE_SIZES:
			rc = 6;
			break;

		default:
			rc = 7;
			break;
		}
		return rc;
	}
}
