/*
 * Handles the JPEG from a still capture by saving it to the directory and file name given at
 * construction. It then restarts the preview, reports completion to the callback, reattaches it as
 * the buffered preview callback, and calls its onPreviewFrame directly.
 */
package com.zalsario.zsystem.jni;

import android.hardware.Camera;

final class PictureSaveCallback implements Camera.PictureCallback {
	
	final ZPlatformCamPreviewCallback callback;
    String directory;
    String fileName;
    
	public PictureSaveCallback(ZPlatformCamPreviewCallback callback, final String _directory, final String _fileName) {
		this.callback = callback;
        this.directory = _directory;
        this.fileName = _fileName;		
	}
	
	@Override
	// The JPEG Picture Callback.
	public final void onPictureTaken(byte[] data, Camera camera) {
		// Save the JPEG.
		new JpegFileWriter(callback);
		JpegFileWriter.writePictureFile(data, this.directory, this.fileName);
		// Taking a picture stops the preview, so it is restarted before preview callbacks resume.
		camera.startPreview();
		callback.CompleteTakePicture();
		camera.setPreviewCallbackWithBuffer(callback);
		// Called with null data rather than a camera frame.
		callback.onPreviewFrame(null, camera);
	}
}
