/*
 * Drives a legacy android.hardware.Camera on behalf of a native layer. Surface callbacks open the
 * chosen camera, bind it to the SurfaceHolder, apply the stored settings, start the preview and
 * report through AfterStarted. Each preview frame goes to a CameraBufferPool, and a successful
 * queue triggers AfterFrameAvailable; native readers then lock, read and release buffers through
 * the synchronized accessors, which share one monitor with onPreviewFrame. queryAll and
 * queryCurrentCameraAttrubute open a camera on demand and report its current and supported
 * settings back through the native Reply methods. Values given to setParameters only take effect
 * when applyParameters runs from onSurfaceChanged.
 */
package com.zalsario.zsystem.jni;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Registers itself with setPreviewCallbackWithBuffer, so frames arrive in onPreviewFrame only
 * while the pool keeps buffers queued on the camera.
 */
public class ZPlatformCamPreviewCallback implements Camera.PreviewCallback
{
	  /**
	   * Role of one preview buffer: free, handed to the camera, filled by it, or held by a reader.
	   */
	  enum DataBufferState { NOT_IN_USE, QUEUING_FOR_CAMERA, UPDATED_BY_CAMERA, LOCKED_TO_READ }

	  static protected String logTag = "Z-System CamPreviewCallback";
	  /**
	   * Filled once in the constructor; switchCamera clamps requested ids to this count.
	   */
	  public int cameraCount = 0;
	
	  /**
	   * Id of the camera actually open, or -1 when none is; cameraId below holds the id requested
	   * by switchCamera, and the two differ until a reopen succeeds.
	   */
	  private int openedCameraId = -1;
	  private int cameraId = 0;
	  Camera camera = null;
	  private ZPlatformCamPreviewCallback$ZPVCameraState cameraState = ZPlatformCamPreviewCallback$ZPVCameraState.PVCameraStateIdle;
	  
	  private Activity activity=null;
	  private SurfaceHolder surfaceHolder=null;

	  /**
	   * Created in the constructor; all frame storage and buffer locking goes through this pool.
	   */
	  private CameraBufferPool imageBuffers = null;

	  /**
	   * Remains -1 until setParameters or onSurfaceChanged assigns it; onSurfaceChanged always
	   * overwrites width and height with the surface size.
	   */
	  private int previewWidth = -1;
	  private int previewHeight = -1;
	  private int pictureWidth = -1;
	  private int pictureHeight = -1;
	  private int previewFormat = -1;
	  private int fpsMin = 0, fpsMax = 0;
	  /**
	   * Integer codes; applyParameters sets each camera mode only when its toName returns a
	   * non-null name.
	   */
	  private int whiteBalance = -1;
	  private int focusMode = -1;
	  private int flashMode = -1;

	  /**
	   * Stored by takePicture and passed on to PictureSaveCallback.
	   */
	  private String pictureFileName = null;
	  private String pictureFilePath = null;


	  /**
	   * Checks whether the camera permission has been granted to this package.
	   */
	  private boolean hasCameraPermission() {

	      // Stays false when there is no activity or the package manager query throws.
	      boolean haveCamPermission = false;
	      
	      if (this.activity != null) {
		      try {
					PackageManager pm = this.activity.getPackageManager();
					String packageName = this.activity.getPackageName();
					int hasPerm = pm.checkPermission(Manifest.permission.CAMERA, packageName);
					haveCamPermission = ( hasPerm == PackageManager.PERMISSION_GRANTED );
	      	  }
	      	  catch ( Exception e) {
	              Log.e(logTag, "Failed to query camera permission");
	      	  }
	      }
	      return haveCamPermission;
	  }

	  /**
	   * Pushes the stored preview settings into the open camera in one setParameters call, then
	   * resizes the buffer pool for the resulting format. Returns false when there is no camera or
	   * either parameter call throws; in that case the buffers are not reinitialised.
	   */
	  private boolean applyParameters() {

		  boolean rc = false;

		  Log.w(logTag, " ******** Entering  applyParameters ****** ");

		  if (this.camera != null) {

			  Camera.Parameters parameters = null;
			  try {
				  parameters = this.camera.getParameters();
			  } catch ( Exception e) {
				  return rc;
			  }

			  Log.w(logTag, " ******** applyParameters  Width = " + this.previewWidth + " Height = " + this.previewHeight + " Format = " + this.previewFormat);

			  parameters.setPreviewSize(this.previewWidth, this.previewHeight);

			  // A native format of 0 means no mapping, so the camera keeps its current format;
			  // reading it back here makes the buffer size below match the format really in use.
			  int nativeFormat = ZPlatformCamPreviewCallback$ZPVFormatCode.toNative( this.previewFormat );
			  if ( nativeFormat != 0 )
				  parameters.setPreviewFormat(nativeFormat);
			  else
				  nativeFormat = parameters.getPreviewFormat();

			  parameters.setPreviewFpsRange(this.fpsMin, this.fpsMax);

			  String wbStr = ZPlatformCamPreviewCallback$ZPVCameraWhiteBalanceCode.toName(whiteBalance);
			  if ( wbStr != null)
				  parameters.setWhiteBalance(wbStr);

			  String fmStr = ZPlatformCamPreviewCallback$ZPVCameraFocusModeCode.toName(focusMode);
			  if ( fmStr != null)
				  parameters.setFocusMode(fmStr);

			  String flStr = ZPlatformCamPreviewCallback$ZPVCameraFlashModeCode.toName(flashMode);
			  if ( flStr != null)
				  parameters.setFlashMode(flStr);

			  // If the camera rejects any single value, for example an unsupported size or fps
			  // range, the whole call throws and none of the settings are applied.
			  try {
				  this.camera.setParameters(parameters);
			  } catch ( Exception e) {
				  Log.e(logTag, " ******** applyParameters  Error while setParameters ******");
				  return rc;
			  }	

			  PixelFormat pixFormat = new PixelFormat();
			  PixelFormat.getPixelFormatInfo(nativeFormat, pixFormat );
			  int bitsPerPixel = pixFormat.bitsPerPixel;

			  Log.w(logTag, " ******** applyParameters  m_previewFormat = " + previewFormat + " bitsPerPixel = " + bitsPerPixel);

			  // Multiplies before dividing so formats with fractional bytes per pixel work:
			  // 640x480 at 12 bits per pixel gives 307200 * 12 / 8 = 460800 bytes.
			  int bufferSize = (this.previewWidth * this.previewHeight) * bitsPerPixel / 8;

			  imageBuffers.initBuffers(bufferSize, nativeFormat, previewWidth, previewHeight);

			  rc = true;

			  System.gc();

			  Log.w(logTag, " ******** End of  applyParameters ****** ");
		  }
		  return rc;
	  }

	  /**
	   * Returns null when the device reports no cameras; otherwise it returns one location code
	   * per camera index, derived from CameraInfo.facing.
	   */
	  public static int[] getAvailableCameraLocs () {
		  int cntvar = Camera.getNumberOfCameras();
		  if ( cntvar <= 0 ) {
			  return null;
		  }
		  else {  
			  int[] cameraLocs = new int[cntvar];
			  
			  Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			  for ( int c = 0; c < cameraLocs.length; c++ ) {
				  Camera.getCameraInfo(c, cameraInfo);
				  cameraLocs[c] = ZPlatformCamPreviewCallback$ZPVCameraLocCode.fromFacing(cameraInfo.facing);
			  }
			  return cameraLocs;
		  }
	  }
	  /**
	   * Only stores the values; nothing reaches the camera until applyParameters runs, and
	   * onSurfaceChanged replaces width and height with the surface's size.
	   */
	  public void setParameters( int width , int height , int imFormat, int fpsMin, int fpsMax, int whiteBalance, int focusMode, int flashMode ) {
		  Log.w(logTag, " ******** setParameters  width = " + width + " height = " + height + " format = " + imFormat);

		  this.previewWidth = width;
		  this.previewHeight = height;
		  this.previewFormat = imFormat;
		  this.fpsMin = fpsMin;
		  this.fpsMax = fpsMax;
		  this.whiteBalance = whiteBalance;
		  this.focusMode = focusMode;
		  this.flashMode = flashMode;
	  }
	  
	  /**
	   * These accessors lock this object, the same monitor that guards onPreviewFrame, so reader
	   * lock and release steps never interleave with a frame being queued.
	   */
	  public int getLatestBufferIndex() {
		  synchronized ( this ) {
			  return imageBuffers.lockNextBufferIndex();
		  }
	  }
	  public byte[] getImageBufferByIndex(int index) {
		  synchronized ( this ) {
			  return imageBuffers.getBuffer( index );
		  }
	  }
	  public byte[] getImageBuffer() {
		  synchronized ( this ) {
			  return imageBuffers.lockNextBufferData();
		  }
	  }

	  /**
	   * Unlike its neighbours, this method reads the pool without taking the lock.
	   */
	  public int getBufferSize() {
		  return imageBuffers.getBufferSize();
	  }
	  
	  public int unLockImageBuffer() {
		  synchronized ( this ) {
			  return imageBuffers.releaseLockedBuffer();
		  }
	  }

	/**
	 * Implemented in the native layer; queryAll uses these to return current and supported
	 * settings keyed by the caller's request id.
	 */
	public native void ReplyQuerySupportedFpsRanges( int requestId , float[] fpsRangeData );
	public native void ReplyQuerySupportedIntParams( int requestId , int fmType, int[] fmStr );
	public native void ReplyQueryCurrent( int requestId , int imFormat, int width, int height, int fpsMin, int fpsMax, int whiteBalance, int focusMode, int flashMode, int pictureWidth, int pictureHeight );
	
	/**
	 * Lifecycle notifications to the native layer: BeforeStop runs before stopPreview, and
	 * AfterStarted runs after startPreview with the pool's buffer count.
	 */
	public native void BeforeStop( int cameraId );
	public native void AfterStarted( int cameraId , int bufferSize );
	public native void AfterFrameAvailable( int bufferIndex );
	public native void CompleteTakePicture();



	  /**
	   * The data argument is unused; the pool takes the frame from its own buffers, and only a
	   * non-negative index from queueNextBuffer triggers the native notification.
	   */
	  @Override
	  public synchronized void onPreviewFrame(byte[] data, Camera camera) {
		  int buffIndex = imageBuffers.queueNextBuffer( camera );
		  if ( buffIndex >= 0 ) AfterFrameAvailable(openedCameraId);
	  }
	  
	  public final void onSurfaceDestroyed() {
		  Log.w(logTag, " ******** Entering  surfaceDestroyed ****** ");
		  close();
	  }

	  /**
	   * Any open camera is closed first, because Camera.open fails on a camera that is still held.
	   * If opening fails, the error is only logged and cameraState stays unchanged.
	   */
	  public final void onSurfaceCreated(SurfaceHolder holder) {
		  Log.w(logTag, " ******** Entering  surfaceCreated ****** ");
		  try {
			  if ( openedCameraId >= 0 ) close();
			  camera = Camera.open(this.cameraId);
			  this.surfaceHolder = holder;
			  camera.setPreviewDisplay(this.surfaceHolder);
			  camera.setPreviewCallbackWithBuffer(this);
			  openedCameraId = this.cameraId;
			  cameraState =  ZPlatformCamPreviewCallback$ZPVCameraState.PVCameraStateOpened;
		  } catch ( Exception e) {
			  Log.e(logTag, " Failed to open camera " + this.cameraId );
		  }
	  }
	  /**
	   * The camera is reopened unless its state is exactly Opened on the same holder, so a change
	   * that arrives while previewing (state Started) also closes and reopens it. The result of
	   * applyParameters is ignored, so the preview starts even if the settings were rejected.
	   */
	  public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		  Log.w(logTag, " ******** Entering  surfaceChanged format = " + format + " width = " + width + " height = " + height);
		  try {
			  if ( cameraState != ZPlatformCamPreviewCallback$ZPVCameraState.PVCameraStateOpened ||
					   holder != surfaceHolder ) {
					  if ( openedCameraId >= 0 ) close();
					  camera = Camera.open(this.cameraId);
					  this.surfaceHolder = holder;
					  camera.setPreviewDisplay(this.surfaceHolder);
					  camera.setPreviewCallbackWithBuffer(this);
					  openedCameraId = this.cameraId;
					  cameraState =  ZPlatformCamPreviewCallback$ZPVCameraState.PVCameraStateOpened;
			  }
			  previewWidth = width;
			  previewHeight = height;
			  applyParameters();
			  camera.startPreview();
			  cameraState = ZPlatformCamPreviewCallback$ZPVCameraState.PVCameraStateStarted;
			  AfterStarted( openedCameraId, imageBuffers.getBufferCount() );
		  } catch ( Exception e) {
			  Log.e(logTag, " Failed to open camera " + this.cameraId );
		  }
	  }

	  /**
	   * The permission check's result is discarded; the pool receives this instance, and the
	   * camera count is fixed here for later clamping.
	   */
	  public ZPlatformCamPreviewCallback(Activity _activity) {
		  this.activity = _activity;
		  this.surfaceHolder = null;
		  hasCameraPermission();
		  imageBuffers = new CameraBufferPool(this);
		  this.cameraCount = Camera.getNumberOfCameras();
	  }

	  /**
	   * Returns true without doing anything when a camera exists and is already Started; otherwise
	   * it tries to start the preview and notify the native layer.
	   */
	  public boolean start() {
		  boolean rc = true;
		  // Without a camera, startPreview throws and the call reports failure.
		  if ( camera == null || cameraState != ZPlatformCamPreviewCallback$ZPVCameraState.PVCameraStateStarted ) {
			  Log.w(logTag, " ******  to start camera preview now ****** ");
			  try {
				  camera.startPreview();
				  cameraState = ZPlatformCamPreviewCallback$ZPVCameraState.PVCameraStateStarted;
				  AfterStarted( openedCameraId, imageBuffers.getBufferCount() );
			  } catch ( Exception e) {
				  Log.e(logTag, "Error while start camera preview" );
				  rc = false;
			  }
		  }
		  return rc;
	  }
	  /**
	   * Returns false when there is no camera or stopPreview throws; on success the state falls
	   * back to Opened so start can run again.
	   */
	  public boolean stop() {
		  boolean rc = false;
		  if ( camera == null ) {
			  Log.e(logTag, "Failed to stop camera preview" );
		  } else {
			  try {
				  BeforeStop( cameraId );
				  camera.stopPreview();
				  cameraState = ZPlatformCamPreviewCallback$ZPVCameraState.PVCameraStateOpened;
				  rc = true;
			  } catch ( Exception e) {
				  Log.e(logTag, "Error while stop camera preview" );
			  }
		  }
		  return rc;
	  }

	  /**
	   * Stops a running preview with the native notice first, then detaches the frame callback
	   * before release so no frame reaches the pool while it is reset. Returns true whenever a
	   * camera existed, even if a step threw.
	   */
	  public boolean close() {
		  boolean rc = false;
		  if ( camera == null ) {
		  } else {
			  try {
				  if ( cameraState == ZPlatformCamPreviewCallback$ZPVCameraState.PVCameraStateStarted ) {
					  BeforeStop( this.openedCameraId );
					  camera.stopPreview();
					  cameraState = ZPlatformCamPreviewCallback$ZPVCameraState.PVCameraStateOpened;
				  }
				  camera.setPreviewCallbackWithBuffer(null);
				  camera.release();
				  camera = null;
				  this.openedCameraId = -1;
				  imageBuffers.reset();
				  cameraState = ZPlatformCamPreviewCallback$ZPVCameraState.PVCameraStateClosed;
			  } catch ( Exception e) {
				  Log.e(logTag, "Error while releasing camera" );
			  }
			  // A hint to reclaim the preview buffers that were just dropped.
			  System.gc();
			  rc = true;
		  }
		  return rc;
	  }
	  
	  /**
	   * Clamps the id into [0, cameraCount - 1]: with 2 cameras, 5 becomes 1 and -3 becomes 0, and
	   * with 0 cameras any id becomes -1. It returns the previously open id, or -1 when no camera
	   * was open or no surface exists, in which case only cameraId is recorded.
	   */
	  public int switchCamera( int camId ) {
		  if ( camId < 0 ) {
			  camId = 0;
		  }
		  else if ( camId >= this.cameraCount ) {
			  camId = this.cameraCount - 1;
		  }
		  this.cameraId = camId;
		  
		  
		  int m_cameraId_used = openedCameraId;

		  // The camera is already open, so its id is returned without reopening it.
		  if ( this.cameraId == openedCameraId ) return m_cameraId_used;
		  
		  Log.w(logTag, " *** switchCamera *** m_cameraId_used = " + m_cameraId_used + " holder = " + surfaceHolder );

		  if ( m_cameraId_used >= 0  && surfaceHolder != null ) {
			  if ( this.cameraId != openedCameraId ) {
				  // close leaves cameraState at Closed, and the reopened camera gets a preview
				  // display but no frame callback and no started preview.
				  close();
				  try {
					  camera = Camera.open(this.cameraId);
					  camera.setPreviewDisplay(surfaceHolder);
					  openedCameraId = this.cameraId;
				  } catch ( Exception e) {
					  Log.e(logTag, "Error while openning camera" );
				  }
			  }
		  }
		  else {
			  m_cameraId_used = -1;
		  }

		  return m_cameraId_used;
	  }

	  /**
	   * A negative camId reads from whichever camera is open. switchCamera returns only -1 or a
	   * camera id, so the second branch runs for every non-negative camId and opens the requested
	   * camera if needed, without a preview display. Returns -1 on failure.
	   */
	  public int queryCurrentCameraAttrubute( int camId, int attrType ) {
		  
		  int rc = -1;
		  
		  if ( camId < 0 ) {
			  if ( this.camera != null ) {
				  rc = ZPlatformCamPreviewCallback$ZPVCameraAttributeType.getAttribute(this.camera, attrType);
			  }
		  } else if ( switchCamera( camId ) >= -1 ) {
			  try {
				  if ( this.cameraId != openedCameraId ) {
					  close();
					  camera = Camera.open(this.cameraId);
				  }
				  if ( camera != null ) {
					  openedCameraId = this.cameraId;
					  rc = ZPlatformCamPreviewCallback$ZPVCameraAttributeType.getAttribute(camera, attrType);
				  }
			  } catch ( Exception e) {
				  Log.e(logTag, "Error while openning camera to queryCurrentCameraAttrubute " + this.cameraId + " attrinute " + attrType );
			  }
		  }
		  return rc;
	  }

	  public int queryAll( int camId ) {

	      // switchCamera never returns below -1, so this early exit is not taken; the clamped id
	      // ends up in cameraId.
	      if ( switchCamera( camId ) < -1 ) return -1;
	      
		  if (cameraId != openedCameraId ) {
			  try {

				  close();

				  camera = Camera.open(this.cameraId);
				  if (camera == null) return -1;

				  openedCameraId = this.cameraId;

			  } catch ( Exception e) {
				  Log.e(logTag, "Error while openning camera " + this.cameraId );
				  return -1;
			  }
		  }

 		  // From here the sequence is fixed: one ReplyQueryCurrent, then six
 		  // ReplyQuerySupportedIntParams calls (preview sizes, picture sizes, formats, white
 		  // balances, focus modes, flash modes), then one ReplyQuerySupportedFpsRanges. All use
 		  // the caller's camId, not the clamped id, and the method returns it.
 		  Camera.Parameters cameraParameters = null;
 		  try {
 			  cameraParameters = camera.getParameters();
 		  } catch ( Exception e) {
 			  Log.e(logTag, "Error while getParameters for camera " + this.cameraId );
 			  return -1;
 		  }
 		  
 		  int pFormat = ZPlatformCamPreviewCallback$ZPVFormatCode.fromNative( cameraParameters.getPreviewFormat() );
 		  int pWidth = cameraParameters.getPreviewSize().width;
 		  int pHeight = cameraParameters.getPreviewSize().height;

 		  int whiteBalance = ZPlatformCamPreviewCallback$ZPVCameraWhiteBalanceCode.fromName( cameraParameters.getWhiteBalance() );
 		  
 		  int[] fpsRange = new int[]{ 0, 0 };
 		  cameraParameters.getPreviewFpsRange(fpsRange);
		  
 		  int minFps = fpsRange[0];
 		  // As in getAttribute, these are fps scaled by 1000, for example 30000 for 30 fps.
 		  int maxFps = fpsRange[fpsRange.length-1]; 
 		  
 		  int focusMode = ZPlatformCamPreviewCallback$ZPVCameraFocusModeCode.fromName( cameraParameters.getFocusMode() );
 		  int flashMode = ZPlatformCamPreviewCallback$ZPVCameraFlashModeCode.fromName( cameraParameters.getFlashMode() );
 		  
 		  int pWidthPicture = cameraParameters.getPictureSize().width;
 		  int pHeightPicture = cameraParameters.getPictureSize().height;
 		 
 		  ReplyQueryCurrent( camId, pFormat, pWidth, pHeight, minFps, maxFps, whiteBalance, focusMode, flashMode, pWidthPicture, pHeightPicture );

 		  List<Camera.Size> previewSizeList = new ArrayList<Camera.Size>(cameraParameters.getSupportedPreviewSizes());
 		  List<Camera.Size> pictureSizeList = new ArrayList<Camera.Size>(cameraParameters.getSupportedPictureSizes());

 		  int param_type = ZPlatformCamPreviewCallback$ZPVCameraSupportedParamsType.getIndex(ZPlatformCamPreviewCallback$ZPVCameraSupportedParamsType.PVCamera_Supported_SIZES );
 		  if ( !previewSizeList.isEmpty() ) {
 			  // Sizes are flattened into width and height pairs, so [640x480, 320x240] becomes
 			  // {640, 480, 320, 240}; an empty list is reported as null.
 			  int[] sizes = new int[ previewSizeList.size() * 2 ];
 			  int i = 0;
 			  ListIterator<Camera.Size> vsListIterator = previewSizeList.listIterator();

 			  while ( vsListIterator.hasNext() ) {
 				  Camera.Size cla = vsListIterator.next();
 				  sizes[i * 2] = cla.width;
 				  sizes[i * 2 + 1] = cla.height;
 				  i++;
 			  }
 			  ReplyQuerySupportedIntParams( camId, param_type, sizes );
 		  } else {
 			  ReplyQuerySupportedIntParams( camId, param_type, null );
 		  }

 		  param_type = ZPlatformCamPreviewCallback$ZPVCameraSupportedParamsType.getIndex(ZPlatformCamPreviewCallback$ZPVCameraSupportedParamsType.PVCamera_Supported_PICTURE_SIZES );
 		  if ( !pictureSizeList.isEmpty() ) {
 			  int[] sizes = new int[ pictureSizeList.size() * 2 ];
 			  int i = 0;
 			  ListIterator<Camera.Size> vsListIterator = pictureSizeList.listIterator();

 			  while ( vsListIterator.hasNext() ) {
 				  Camera.Size cla = vsListIterator.next();
 				  sizes[i * 2] = cla.width;
 				  sizes[i * 2 + 1] = cla.height;
 				  i++;
 			  }
 			  ReplyQuerySupportedIntParams( camId, param_type, sizes );
 		  } else {
 			  ReplyQuerySupportedIntParams( camId, param_type, null );
 		  }

 		  param_type = ZPlatformCamPreviewCallback$ZPVCameraSupportedParamsType.getIndex(ZPlatformCamPreviewCallback$ZPVCameraSupportedParamsType.PVCamera_Supported_IMFORMATS );
 		  List<Integer> fList = cameraParameters.getSupportedPreviewFormats();
 		  // For these lists, a null or empty list is reported to the native side as a null array.
 		  if ( fList != null && !fList.isEmpty() ) {
 			  int[] imFormats = new int[ fList.size() ];
 			  int i = 0;
 			  ListIterator<Integer> fListIterator = fList.listIterator();
 			  while ( fListIterator.hasNext() ) {
 				  int cfmt = fListIterator.next();
 				  imFormats[i] = ZPlatformCamPreviewCallback$ZPVFormatCode.fromNative( cfmt );
 				  i++;
 			  }
 			  ReplyQuerySupportedIntParams( camId, param_type, imFormats );
 		  } else {
 			  ReplyQuerySupportedIntParams( camId, param_type, null );
 		  }

 		  param_type = ZPlatformCamPreviewCallback$ZPVCameraSupportedParamsType.getIndex(ZPlatformCamPreviewCallback$ZPVCameraSupportedParamsType.PVCamera_Supported_WHITEBALANCES );
 		  List<String> wbList = cameraParameters.getSupportedWhiteBalance();
 		  if ( wbList != null && !wbList.isEmpty() ) {
 			  int[] whiteBalances = new int[ wbList.size() ];
 			  int i = 0;
 			  ListIterator<String> wbListIterator = wbList.listIterator();
 			  while ( wbListIterator.hasNext() ) {
 				  String cwbmode = wbListIterator.next();
 				  whiteBalances[i] = ZPlatformCamPreviewCallback$ZPVCameraWhiteBalanceCode.fromName( cwbmode );
 				  i++;
 			  }
 			  ReplyQuerySupportedIntParams( camId, param_type, whiteBalances );
 		  } else {
 			  ReplyQuerySupportedIntParams( camId, param_type, null );
 		  }

 		  param_type = ZPlatformCamPreviewCallback$ZPVCameraSupportedParamsType.getIndex(ZPlatformCamPreviewCallback$ZPVCameraSupportedParamsType.PVCamera_Supported_FOCUS_MODES );
 		  List<String> fmList = cameraParameters.getSupportedFocusModes();
 		  if ( fmList != null && !fmList.isEmpty() ) {
 			  int[] focusModes = new int[ fmList.size() ];
 			  int i = 0;
 			  ListIterator<String> fmListIterator = fmList.listIterator();
 			  while ( fmListIterator.hasNext() ) {
 				  String cfMode = fmListIterator.next();
 				  focusModes[i] = ZPlatformCamPreviewCallback$ZPVCameraFocusModeCode.fromName( cfMode );
 				  i++;
 			  }
 			  ReplyQuerySupportedIntParams( camId, param_type, focusModes );
 		  } else {
 			  ReplyQuerySupportedIntParams( camId, param_type, null );
 		  }
 		  
 		  param_type = ZPlatformCamPreviewCallback$ZPVCameraSupportedParamsType.getIndex(ZPlatformCamPreviewCallback$ZPVCameraSupportedParamsType.PVCamera_Supported_FLASH_MODES );
 		  List<String> flList = cameraParameters.getSupportedFlashModes();
 		  if ( flList != null && !flList.isEmpty() ) {
 			  int[] flashModes = new int[ flList.size() ];
 			  int i = 0;
 			  ListIterator<String> fmListIterator = flList.listIterator();
 			  while ( fmListIterator.hasNext() ) {
 				  String cflMode = fmListIterator.next();
 				  flashModes[i] = ZPlatformCamPreviewCallback$ZPVCameraFlashModeCode.fromName( cflMode );
 				  i++;
 			  }
 			  ReplyQuerySupportedIntParams( camId, param_type, flashModes );
 		  } else {
 			  ReplyQuerySupportedIntParams( camId, param_type, null );
 		  }

 		  List<int[]> supportedPreviewFpsRanges = cameraParameters.getSupportedPreviewFpsRange();
 		  if ( supportedPreviewFpsRanges != null && !supportedPreviewFpsRanges.isEmpty() ) {
 			  // Ranges are converted to plain fps as floats, so {15000, 30000} becomes 15.0 and
 			  // 30.0.
 			  float[] fpsRangeData = new float[ supportedPreviewFpsRanges.size() * 2 ];
 			  int i = 0;
 			  ListIterator<int[]> fpsRangesIterator = supportedPreviewFpsRanges.listIterator();
 			  while ( fpsRangesIterator.hasNext() ) {
 				  int[] cRange = fpsRangesIterator.next(); 
 				  fpsRangeData[i * 2 ] = ( float ) cRange[0] / (float)1000.0;
 				  fpsRangeData[i * 2 + 1] = ( float ) cRange[1] / (float)1000.0;
 				  i++;
 			  }
 			  ReplyQuerySupportedFpsRanges( camId, fpsRangeData );
 		  } else {
 			  ReplyQuerySupportedFpsRanges( camId, null );
 		  }
		  return camId;
	  }

	  /**
	   * Sets the picture size and captures a picture with the shutter and JPEG callbacks; if
	   * setting the size fails, it returns silently without taking a picture. Clearing the preview
	   * callback first stops frames from reaching onPreviewFrame during the capture.
	   */
	  public void takePicture( int pictureWidth, int pictureHeight, String fileName, String filePath ) {
		  this.pictureWidth = pictureWidth;
		  this.pictureHeight = pictureHeight;
		  this.pictureFileName = fileName;
		  this.pictureFilePath = filePath;
		  try {
			  Camera.Parameters parameters = this.camera.getParameters();

			  Log.w(logTag, " ******** applyParameters picture Width = " + pictureWidth + " Height = " + pictureHeight);

			  parameters.setPictureSize(pictureWidth, pictureHeight);
			  camera.setParameters(parameters);

		  } catch ( Exception e) {
			  return;
		  }	
		  camera.setPreviewCallback( null );

	      camera.takePicture(new ShutterListener(this), null, null, new PictureSaveCallback(this, pictureFileName, pictureFilePath));
	  }
}
