/*
 * Maps an integer attribute code from 0 to 10 onto one of the enum's constants, then reads that
 * attribute from the camera's current Camera.Parameters and returns it as an int. Size, zoom and
 * fps values are returned as the camera reports them, while format, white balance, focus and flash
 * are converted to integer codes by sibling helper types. Any code outside 0..10, or a failure to
 * read the parameters, yields -1.
 */
package com.zalsario.zsystem.jni;

import android.hardware.Camera;

public enum ZPlatformCamPreviewCallback$ZPVCameraAttributeType {
	PVCameraATTR_IMFORMAT,
	PVCameraATTR_WIDTH,
	PVCameraATTR_HEIGHT,
	PVCameraATTR_FPS_MIN, 
	PVCameraATTR_FPS_MAX, 
	PVCameraATTR_WHITEBALANCE, 
	PVCameraATTR_FOCUS_MODE,
	PVCameraATTR_FLASH_MODE,
	PVCameraATTR_ZOOM, 
	PVCameraATTR_PICTURE_WIDTH,
	PVCameraATTR_PICTURE_HEIGHT,
	PVCameraATTR_UNKNOWN;

	/**
	 * Reads one attribute of the camera's current settings, for example attrType 1 returns the
	 * preview width such as 640; returns -1 when nothing could be read.
	 */
	public static int getAttribute(Camera camera, int attrType) {
		int rc = -1;

		Camera.Parameters parameters;
		try {
			parameters = camera.getParameters();
		} catch (Exception exception) {
			// If getParameters throws, for example because the camera has been released, the
			// default -1 is returned.
			return rc;
		}
		
		ZPlatformCamPreviewCallback$ZPVCameraAttributeType eaType = ZPlatformCamPreviewCallback$ZPVCameraAttributeType.PVCameraATTR_UNKNOWN;
		// The integer codes follow the constants' declaration order; any other value leaves eaType
		// as UNKNOWN, which no case below handles, so rc stays -1.
		switch (attrType) {
			case 0:
				eaType = ZPlatformCamPreviewCallback$ZPVCameraAttributeType.PVCameraATTR_IMFORMAT;
				break;
	
			case 1:
				eaType = ZPlatformCamPreviewCallback$ZPVCameraAttributeType.PVCameraATTR_WIDTH;
				break;
	
			case 2:
				eaType = ZPlatformCamPreviewCallback$ZPVCameraAttributeType.PVCameraATTR_HEIGHT;
				break;
	
			case 3:
				eaType = ZPlatformCamPreviewCallback$ZPVCameraAttributeType.PVCameraATTR_FPS_MIN;
				break;
	
			case 4:
				eaType = ZPlatformCamPreviewCallback$ZPVCameraAttributeType.PVCameraATTR_FPS_MAX;
				break;
	
			case 5:
				eaType = ZPlatformCamPreviewCallback$ZPVCameraAttributeType.PVCameraATTR_WHITEBALANCE;
				break;
	
			case 6:
				eaType = ZPlatformCamPreviewCallback$ZPVCameraAttributeType.PVCameraATTR_FOCUS_MODE;
				break;
	
			case 7:
				eaType = ZPlatformCamPreviewCallback$ZPVCameraAttributeType.PVCameraATTR_FLASH_MODE;
				break;
	
			case 8:
				eaType = ZPlatformCamPreviewCallback$ZPVCameraAttributeType.PVCameraATTR_ZOOM;
				break;
	
			case 9:
				eaType = ZPlatformCamPreviewCallback$ZPVCameraAttributeType.PVCameraATTR_PICTURE_WIDTH;
				break;
	
			case 10:
				eaType = ZPlatformCamPreviewCallback$ZPVCameraAttributeType.PVCameraATTR_PICTURE_HEIGHT;
				break;
		}
		
		switch (eaType) {
		case PVCameraATTR_IMFORMAT:
			rc = ZPlatformCamPreviewCallback$ZPVFormatCode.fromNative(parameters.getPreviewFormat());
			break;

		case PVCameraATTR_WIDTH:
			rc = parameters.getPreviewSize().width;
			break;

		case PVCameraATTR_HEIGHT:
			rc = parameters.getPreviewSize().height;
			break;

		case PVCameraATTR_ZOOM:
			rc = parameters.getZoom();
			break;

		// getPreviewFpsRange fills the two-element array with fps scaled by 1000, so 15 to 30 fps
		// arrives as {15000, 30000} and this case returns 15000.
		case PVCameraATTR_FPS_MIN:
			int[] fpsRange = new int[] { 0, 0 };
			parameters.getPreviewFpsRange(fpsRange);
			rc = fpsRange[0];
			break;

		case PVCameraATTR_FPS_MAX:
			fpsRange = new int[] { 0, 0 };
			parameters.getPreviewFpsRange(fpsRange);
			// length - 1 is index 1, the maximum of the range, for example 30000.
			rc = fpsRange[fpsRange.length - 1];
			break;
			
		case PVCameraATTR_PICTURE_WIDTH:
			rc = parameters.getPictureSize().width;
			break;

		case PVCameraATTR_PICTURE_HEIGHT:
			rc = parameters.getPictureSize().height;
			break;
		
		case PVCameraATTR_WHITEBALANCE: {
			rc = ZPlatformCamPreviewCallback$ZPVCameraWhiteBalanceCode.fromName(parameters.getWhiteBalance());
			break;
		}
		
		case PVCameraATTR_FOCUS_MODE: {
			rc = ZPlatformCamPreviewCallback$ZPVCameraFocusModeCode.fromName(parameters.getFocusMode());
			break;
		}
		
		case PVCameraATTR_FLASH_MODE: {
			rc = ZPlatformCamPreviewCallback$ZPVCameraFlashModeCode.fromName(parameters.getFlashMode());
			break;
		}
		}
		
		return rc;
	}
}
