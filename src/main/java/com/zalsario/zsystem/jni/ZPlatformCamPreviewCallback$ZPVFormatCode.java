package com.zalsario.zsystem.jni;

import android.graphics.ImageFormat;

/**
 * Preview image formats as native code numbers them (the ordinal) and as Android does.
 */
enum ZPlatformCamPreviewCallback$ZPVFormatCode {
	/**
	 * Declaration order is the native code, UNKNOWN 0 to JPEG 6; these numbers differ from
	 * Android's own format values.
	 */
	PVFormat_UNKNOWN(ImageFormat.UNKNOWN),
	PVFormat_NV21(ImageFormat.NV21),
	PVFormat_NV16(ImageFormat.NV16),
	PVFormat_YUY2(ImageFormat.YUY2),
	PVFormat_YV12(ImageFormat.YV12),
	PVFormat_RGB565(ImageFormat.RGB_565),
	PVFormat_JPEG(ImageFormat.JPEG);

	private final int nativeFormat;

	private ZPlatformCamPreviewCallback$ZPVFormatCode(int nativeFormat) {
		this.nativeFormat = nativeFormat;
	}

	/**
	 * Android format for a native code; 0 (ImageFormat.UNKNOWN) when the code has no mapping.
	 */
	public static int toNative(int code) {
		final ZPlatformCamPreviewCallback$ZPVFormatCode[] all = values();
		if (code < 0 || code >= all.length) {
			return ImageFormat.UNKNOWN;
		}
		return all[code].nativeFormat;
	}

	/**
	 * Native code for an Android format; 0 (UNKNOWN) when the format has no mapping.
	 */
	public static int fromNative(int format) {
		// An Android format of 0 matches UNKNOWN first, so fromNative(0) and no match both give
		// code 0.
		for (ZPlatformCamPreviewCallback$ZPVFormatCode c : values()) {
			if (c.nativeFormat == format) {
				return c.ordinal();
			}
		}
		return PVFormat_UNKNOWN.ordinal();
	}
}
