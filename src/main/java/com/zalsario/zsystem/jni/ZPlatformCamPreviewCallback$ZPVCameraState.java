package com.zalsario.zsystem.jni;

/**
 * Camera states: idle before the first open, opened (no preview), started (preview running),
 * closed after release.
 */
enum ZPlatformCamPreviewCallback$ZPVCameraState {
	/**
	 * Ordinals run 0 to 3 in declaration order; reordering changes any use of them.
	 */
	PVCameraStateIdle,
	PVCameraStateOpened,
	PVCameraStateStarted,
	PVCameraStateClosed
}
