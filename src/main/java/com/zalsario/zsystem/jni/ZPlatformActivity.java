/*
 * Hosts a native engine inside an Android activity: onCreate loads the native library named in the
 * manifest, obtains an integer handle from JNI_InitializeActivity, and every later lifecycle,
 * surface, layout and focus callback is forwarded to native code with that handle. Touch, mouse
 * and key events are turned into calls on the activityInput object, and touch pointers are mapped
 * to small per-device slot numbers. Native code can ask for a new view, orientation or pixel
 * format from another thread; those requests set pending flags and block until runOnUi applies
 * them on the UI thread. The destroyed flag and handle reset in onDestroy mark the end of the
 * handle's life.
 */
package com.zalsario.zsystem.jni;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ZPlatformActivity
		extends Activity
		implements SurfaceHolder.Callback, ViewTreeObserver.OnGlobalLayoutListener, ZActivityUIRunnable.ZActivityUIRunner
{
	private native int		JNI_InitializeActivity(	String			pPathInternal,
													String			pPathExternal,
													String			pPackageName,
													AssetManager	pAssetManager,
													int				sdkVersion
												  );
	private native void		JNI_TerminateActivity(int pActivityHandle);

	private native boolean	JNI_setTouchpadListener(int activityHandle, View.OnTouchListener pListener);
	private native boolean	JNI_processTouchpadAsPointer(int activityHandle, ViewParent p, boolean process);

	private native void		JNI_onCreate(int pActivityHandle, byte[] pSavedInstanceState, int pLength);
	private native void		JNI_onStart(int pActivityHandle);
	private native void		JNI_onResume(int pActivityHandle);
	private native void		JNI_onPause(int pActivityHandle);
	private native void		JNI_onStop(int pActivityHandle);
	private native void		JNI_onDestroy(int pActivityHandle);
	private native void		JNI_onLowMemory(int pActivityHandle);
	private native void		JNI_onWindowFocusChanged(int pActivityHandle, boolean pHasFocus);
	private native void		JNI_onConfigurationChanged(int pActivityHandle);
	private native byte[]	JNI_onSaveInstanceState(int pActivityHandle);
	private native void		JNI_onSurfaceCreated(	int				pActivityHandle,
													SurfaceHolder 	pSurfaceHolder,
													int				pWindowFormat,
													int				pWindowWidth,
													int				pWindowHeight
												);
	private native void		JNI_onSurfaceChanged(	int				pActivityHandle,
													SurfaceHolder 	pSurfaceHolder,
													int				pWindowFormat,
													int				pWindowWidth,
													int				pWindowHeight
												);
	private native void		JNI_onSurfaceDestroyed(int pActivityHandle);
	private native void		JNI_onSurfaceRedrawNeeded(int pActivityHandle, SurfaceHolder pSurfaceHolder);
	private native void		JNI_onLayoutChanged(	int pActivityHandle,
													int pX,
													int pY,
													int pWidth,
													int pHeight
												);

	private native void		JNI_TriggerStart(int pActivityHandle);
	
	/**
	 * Subclasses can return false to keep onCreate from calling StartGame.
	 */
	protected boolean	AllowGameStart() { return true; }
	
	/**
	 * Created in createSurface each time the activity starts or a view recreation is applied, and
	 * removed from its parent in onStop.
	 */
	SurfaceView 	surfaceView = null;

	/**
	 * Set at the start of onDestroy so focus, configuration, memory, surface and layout callbacks
	 * that arrive afterwards skip their native calls.
	 */
	private boolean	destroyed = false;
	/**
	 * Zero means no native activity: it stays 0 until JNI_InitializeActivity succeeds and is reset
	 * to 0 after termination.
	 */
	private int		activityHandle = 0;
	private SurfaceHolder	surfaceHolder = null;
	/**
	 * Indexed [device][Android pointer id] and holding the slot given to that pointer, or -1 when
	 * it has none; device 0 is touch and device 1 is touchpad.
	 */
	private int[][]			pointerIds = new int[2][256];
	/**
	 * Indexed [device][slot]; true while a slot is held by a pointer that is down.
	 */
	private boolean[][]		pointerActive = new boolean[2][256];

	/**
	 * Filled by getLocationInWindow in onGlobalLayout; kept as a field so no array is allocated on
	 * each layout pass.
	 */
	private final int[] surfaceLocation = new int[2];
	/**
	 * Last layout reported to native code. Because these start at 0, a first layout at (0,0) with
	 * size 0x0 is never reported.
	 */
	private int lastX = 0;
	private int lastY = 0;
	private int lastWidth = 0;
	private int lastHeight = 0;
		
	/**
	 * Used by createSurface for both the window and the holder, so it must be set before a
	 * recreation runs; surfaceChanged overwrites it with the format Android reports.
	 */
	private int		windowFormat		= PixelFormat.RGB_565;
	private int		surfaceWidth		= 0;
	private int		surfaceHeight 		= 0;
	/**
	 * Applied by every createSurface, so the first surface asks for landscape unless native code
	 * has chosen otherwise.
	 */
	private int		pendingOrientation	= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

	/**
	 * Set on a worker thread by createView, setWindowFormat or setOrientation, then read and
	 * cleared by runOnUi on the UI thread.
	 */
	private boolean recreateViewPending		= false;
	private boolean orientationPending		= false;
	private boolean formatPending			= false;

	private boolean pointerApiSupported	= false;

	private boolean buttonMeaningOverloaded = true;

	/**
	 * Has a side effect: after the first call, IsButtonMeaningOverloaded returns false.
	 */
	protected boolean IsBOK()
	{
		buttonMeaningOverloaded = false;
		return false;
	}
	
	protected boolean IsButtonMeaningOverloaded() { return buttonMeaningOverloaded; }

	/**
	 * Any Throwable from System.loadLibrary, such as an UnsatisfiedLinkError, is logged and turned
	 * into false, so onCreate can finish the activity rather than crash.
	 */
	private static boolean loadNativeLibrary(String name)
	{
		boolean lSuccess = true;
		try
		{
			System.loadLibrary(name);
		}
		catch(Throwable tr)
		{
			Log.e("Z-System java-activity", "Failed to load activity library: "+tr);
			lSuccess = false;
		}
		return lSuccess;
	}

	/**
	 * Builds a fresh SurfaceView and makes it the content view, registering this activity for
	 * surface callbacks and layout changes. Called from onStart and from runOnUi when a recreation
	 * is pending; the previous view must already be detached.
	 */
	private void createSurface()
	{
		surfaceView = new SurfaceView(this);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setSizeFromLayout();
		// API level 12 and below still need an explicit surface type; later levels set it
		// automatically.
		if (android.os.Build.VERSION.SDK_INT<=12)
		{
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
		}
		setRequestedOrientation(pendingOrientation);
		// If the activity is finishing, the view is built but neither shown nor given callbacks.
		if (!isFinishing())
		{
			final Window win = getWindow();
			win.setFormat(windowFormat);
			surfaceHolder.setFormat(windowFormat);
			surfaceHolder.addCallback(this);
			if (!isFinishing())
			{
				setContentView(surfaceView);
				surfaceView.requestFocus();
				surfaceView.getViewTreeObserver().addOnGlobalLayoutListener(this);
				surfaceView.setKeepScreenOn(true);
			}
		}
	}

	/**
	 * Turns one MotionEvent into onTouchDown, onTouchMove or onTouchUp calls on activityInput and
	 * returns false when no input receiver is set. Each Android pointer id is given the lowest
	 * free slot of its device, so ids 0 and 1 take slots 0 and 1; after id 0 lifts, a new id 2
	 * reuses slot 0.
	 */
	public final boolean handleTouchEvent(MotionEvent pMotionEvent, boolean pointerApi)
	{
	        boolean	bResult = false;
		final int action = pMotionEvent.getAction();
		final int pointers = pMotionEvent.getPointerCount();

		int pointerIndex = -1;
		int pId = -1;
		switch (action & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_POINTER_DOWN:
			// The index of the pointer that went up or down sits in the upper action bits; for
			// example action 0x0105 is POINTER_DOWN for the pointer at index 1.
			pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			// A decoded index past the event's pointer count cannot be read, so the event is
			// dropped unhandled.
			if (pointerIndex >= pointers) return false;
			pId = pMotionEvent.getPointerId(pointerIndex);
			break;
		default:
			// Plain DOWN, UP, MOVE and CANCEL events refer to the first pointer.
			pId = pMotionEvent.getPointerId(0);
			pointerIndex = 0;
			break;
		}

		// touchpad events are reported as device 1, everything else as device 0
		int device = 0;
		if (pointerApi)
		{
			final int devSrc = pMotionEvent.getSource();
			// Only a source exactly equal to touchpad counts; combined source bits leave the event
			// on device 0.
			if (devSrc == InputDevice.SOURCE_TOUCHPAD)
				device = 1;
		}

		if (activityInput != null)
		{
			bResult = true;
			switch (action & MotionEvent.ACTION_MASK)
			{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// take the first free touch slot for this pointer
				int p = 0;
				while (pointerActive[device][p]) p++;
				pointerIds[device][pId] = p;
				pointerActive[device][pointerIds[device][pId]] = true;
				{
					activityInput.onTouchDown(	device,
												pointerIds[device][pId],
												(int)pMotionEvent.getX(pointerIndex),
												(int)pMotionEvent.getY(pointerIndex),
												pMotionEvent.getSize(pointerIndex)
											);
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// An id without a slot (-1) produces no up call, so an up for a pointer whose down
				// was never seen is ignored.
				p = pointerIds[device][pId];
				if (p != -1)
				{
					pointerActive[device][pointerIds[device][pId]] = false;
					pointerIds[device][pId] = -1;
					{
						activityInput.onTouchUp(device,
												p,
												(int)pMotionEvent.getX(pointerIndex),
												(int)pMotionEvent.getY(pointerIndex),
												pMotionEvent.getSize(pointerIndex),
												0
											   );
					}
				}
				break;

			case MotionEvent.ACTION_MOVE:
				{
					// MOVE events carry every active pointer, so each one with a slot is reported
					// at its own index.
					for (int i=0; i<pointers; i++)
					{
						pId = pMotionEvent.getPointerId(i);
						p = pointerIds[device][pId];
						if (p != -1)
						{
							activityInput.onTouchMove(	device,
														p,
														(int)pMotionEvent.getX(i),
														(int)pMotionEvent.getY(i),
														pMotionEvent.getSize(i)
													 );
						}
					}
				}
				break;

			// A cancel frees every slot held by the event's pointers and reports each as an up
			// with the last argument 1 rather than the 0 sent for a normal release.
			case MotionEvent.ACTION_CANCEL:
				{
					for (int i=0; i<pointers; i++)
					{
						pId = pMotionEvent.getPointerId(i);
						p = pointerIds[device][pId];
						if (p != -1)
						{
							pointerActive[device][pointerIds[device][pId]] = false;
							pointerIds[device][pId] = -1;
							activityInput.onTouchUp(	device,
														p,
														(int)pMotionEvent.getX(pointerIndex),
														(int)pMotionEvent.getY(pointerIndex),
														pMotionEvent.getSize(pointerIndex),
														1
												   );
						}
					}
				}
				break;
			
			default:
				break;
			}
		}
		return bResult;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean	result = false;
		if (activityInput != null)
		{
			result = activityInput.onKeyDown(	event.getDeviceId(),
												keyCode,
												event.getScanCode(),
												event.getMetaState(),
												event.getFlags()
											);
			// Volume keys are always reported as unhandled, even after the input receiver sees
			// them, so the system still performs its default volume handling.
			if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP) ||
				(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)  ||
				(keyCode == KeyEvent.KEYCODE_VOLUME_MUTE))
			{
				result = false;
			}
		}
		return	result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{		
		boolean	result = false;
		if (activityInput != null)
		{
			// The canceled state is passed as 1 or 0 so native code can tell an aborted key press
			// from a real release.
			result = activityInput.onKeyUp(	event.getDeviceId(),
											keyCode,
											event.getScanCode(),
											event.isCanceled() ? 1 : 0,
											event.getMetaState(),
											event.getFlags()
										   );
			if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP) ||
				(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)  ||
				(keyCode == KeyEvent.KEYCODE_VOLUME_MUTE))
			{
				result = false;
			}
		}	
		return result;
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{
		boolean bResult = false;
		// Only events whose source is exactly the mouse are handled; other generic motion returns
		// false.
		if (event.getSource() == InputDevice.SOURCE_MOUSE) bResult = handleGenericMotion(event,pointerApiSupported);
		return bResult;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean bResult = false;
		// Mouse-sourced events can arrive here too; they take the mouse path so they are not given
		// touch slots.
		if (event.getSource() == InputDevice.SOURCE_MOUSE)
			bResult = handleGenericMotion(event,pointerApiSupported);
		else
			bResult = handleTouchEvent(event,pointerApiSupported);
		return bResult;
	}

	/**
	 * Reports mouse events on device 1 with button 1 at the first pointer's position. It returns
	 * false, and does nothing, when the pointer API is unsupported, the source has no mouse bit or
	 * no input receiver is set.
	 */
	private boolean handleGenericMotion(MotionEvent event, boolean pointerApi)
	{
		boolean	bResult = true;
		Log.e("Z-System java-activity","onGenericMotionEventHasGetSource: "+event.getSource()+" "+event.getActionMasked()+" "+event.getActionIndex());
			event.getPointerCount();
			final int action = event.getActionMasked();
			final boolean pointerEvent = (pointerApi && (event.getSource() & InputDevice.SOURCE_MOUSE) > 0) ? true : false;
			if (activityInput != null && pointerEvent)
			{			
				switch (action)
				{
				case MotionEvent.ACTION_DOWN:
					activityInput.onMouseDown(1,1,(int)event.getX(0),(int)event.getY(0));
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					activityInput.onMouseUp(1,1,(int)event.getX(0),(int)event.getY(0));
					break;

				case MotionEvent.ACTION_MOVE:
				case MotionEvent.ACTION_HOVER_MOVE:
					activityInput.onMouseMove(1,(int)event.getX(0),(int)event.getY(0));
					break;

				case MotionEvent.ACTION_SCROLL:
					// The vertical scroll value is truncated to int, so a wheel step of 1.0 gives
					// 1 while a fractional 0.5 gives 0.
					activityInput.onMouseWheel(1,(int) event.getAxisValue(MotionEvent.AXIS_VSCROLL));
					break;

				default:
					break;
				}
			}
			else
				bResult = false;
		return bResult;
	}

	/**
	 * Sets up the native side before the activity's own creation: load the library, get the
	 * handle, hand over saved state, then call super, register the touchpad listener and
	 * optionally start the game. Any failure on the way finishes the activity and returns early.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		String lLibName = "default";
		byte[] lState = null;
		int lSize = 0;
		try
		{
			final PackageManager pm  = getPackageManager();
			final Intent i = getIntent();
			final ActivityInfo app = pm.getActivityInfo(i.getComponent(), PackageManager.GET_META_DATA);
			if (app.metaData != null)
			{
				lLibName = app.metaData.getString("zsystem.activity.lib_platform_name");
				// A missing meta-data entry, a null value or an empty string all fall back to the
				// library name "default".
				if (lLibName == null) lLibName = "default";
			}
		}
		catch (Exception e)
		{
			Log.e("Z-System java-activity","No activity library name in manifest: "+e.getMessage());
			finish();
			return;
		}
		if (lLibName.equals(""))
		{
			lLibName = "default";
		}
		Log.d("Z-System java-activity","Loading library="+lLibName);
		if (!loadNativeLibrary(lLibName))
		{
			Log.e("Z-System java-activity","Activity library("+lLibName+") failed to load. Exiting");
			finish();
			return;
		}
		// Every pointer id starts with no slot and every slot starts free, which handleTouchEvent
		// relies on to detect ids it has not seen.
		for (int i = 0; i<2; i++)
		{
			for (int j = 0; j<256; j++)
			{
				pointerIds[i][j] = -1;
				pointerActive[i][j] = false;
			}
		}
		final Window window = getWindow();
		final View view = window.getDecorView();
		view.setKeepScreenOn(true);
		// Mouse handling is enabled only from API level 9.
		pointerApiSupported = (Build.VERSION.SDK_INT >= 9);
		final ApplicationInfo mainInfo = getApplicationContext().getApplicationInfo();
		if (mainInfo != null)
		{
			{if (mainInfo.sourceDir != null) Log.d("Z-System java-activity", "sourceDir="+mainInfo.sourceDir);}
			{if (mainInfo.publicSourceDir != null) Log.d("Z-System java-activity", "publicSourceDir="+mainInfo.publicSourceDir);}
			{if (mainInfo.processName != null) Log.d("Z-System java-activity", "processName="+mainInfo.processName);}
			{if (mainInfo.dataDir != null) Log.d("Z-System java-activity", "dataDir="+mainInfo.dataDir);}
		}
		Log.d("Z-System java-activity", "PackageName="+getPackageName());
		String packageName = getPackageName();
		// Both paths end in a slash so native code can append file names directly.
		String internalPath2 = this.getFilesDir().toString()+"/";
		String externalPath = this.getApplicationContext().getExternalFilesDir(null).toString()+"/";
		Log.i("Z-System java-activity", "internalPath = "+internalPath2);
		Log.i("Z-System java-activity", "externalPath = "+externalPath);
		final int sdkVersion = android.os.Build.VERSION.SDK_INT;
		activityHandle = JNI_InitializeActivity(internalPath2, externalPath, packageName, getAssets(), sdkVersion);
		// A zero handle is the failure signal from native initialisation.
		if (activityHandle == 0)
		{
			Log.e("Z-System java-activity","JNI_InitializeActivity returned 0, exit");
			finish();
			return;
		}
		// The native state is stored as one byte array under a fixed key by onSaveInstanceState; a
		// missing entry is passed on as null with length 0.
		if (savedInstanceState != null)
		{
			lState = savedInstanceState.getByteArray("pss.activity.state");
			if (lState != null) lSize = lState.length;
		}
		JNI_onCreate(activityHandle, lState, lSize);
		super.onCreate(savedInstanceState);
		JNI_setTouchpadListener(activityHandle, touchpadListener);
		if (AllowGameStart()) StartGame();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (!destroyed) JNI_onWindowFocusChanged(activityHandle, hasFocus);
	}
	
	/**
	 * Tears down in order: surface, platform destruction, native onDestroy, then termination of
	 * the handle, which is reset to 0 afterwards.
	 */
	@Override
	protected void onDestroy()
	{
		destroyed = true;
		if(surfaceHolder != null)
		{
			JNI_onSurfaceDestroyed(activityHandle);
			surfaceHolder = null;
		}
		JNI_onSurfaceDestroyed(activityHandle);
		super.onDestroy();
		JNI_onDestroy(activityHandle);
		JNI_TerminateActivity(activityHandle);
		activityHandle = 0;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (!destroyed) JNI_onConfigurationChanged(activityHandle);
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		if (!destroyed) JNI_onLowMemory(activityHandle);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		JNI_onPause(activityHandle);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		JNI_onResume(activityHandle);
	}

	/**
	 * State comes from native code as a byte array and is stored under the key onCreate reads
	 * back; nothing is stored when native code returns null.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// save instance state if available
		super.onSaveInstanceState(outState);
		byte[] state = JNI_onSaveInstanceState(activityHandle);
		if (state != null)
		{
			outState.putByteArray("pss.activity.state", state);
		}
	}

	/**
	 * A new surface is built on every start because onStop detaches the previous view.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		createSurface();
		JNI_onStart(activityHandle);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if(surfaceView != null)
		{
			final ViewGroup parent = (ViewGroup)surfaceView.getParent();
			if(parent != null)
			{
				parent.removeView(surfaceView);
			}
		}
		JNI_onStop(activityHandle);
	}

	/**
	 * Keeps the reported format and size, and on the first change after a surface was destroyed or
	 * the activity began, tells native code the surface was created before reporting the change.
	 */
	public void surfaceChanged(SurfaceHolder pSurfaceHolder, int pWindowFormat, int pWindowWidth, int pWindowHeight)
	{
		windowFormat = pWindowFormat;
		surfaceWidth = pWindowWidth;
		surfaceHeight = pWindowHeight;
		// the first change after a (re)creation is reported as surface creation too
		if (!surfaceReady)
		{
			surfaceReady = true;
			if (!destroyed) JNI_onSurfaceCreated(activityHandle, pSurfaceHolder, pWindowFormat, pWindowWidth, pWindowHeight);
		}
		if (!destroyed) JNI_onSurfaceChanged(activityHandle, pSurfaceHolder, pWindowFormat, pWindowWidth, pWindowHeight);
	}

	/**
	 * Set by the first surfaceChanged and cleared by surfaceDestroyed, so native creation is
	 * reported once per surface lifetime.
	 */
	private boolean surfaceReady = false;

	/**
	 * Native code is not told of creation here; that waits for the first surfaceChanged, when
	 * format and size are known. This callback only asks native code to treat the touchpad as a
	 * pointer through the root view's parent, logging rather than failing on any problem.
	 */
	public void surfaceCreated(SurfaceHolder pSurfaceHolder)
	{
		{
			try
			{
				final View rootView = getWindow().getDecorView().getRootView();
				if (rootView != null)
				{
					final ViewParent v = rootView.getParent();
					if (v != null)
					{
						if (JNI_processTouchpadAsPointer(activityHandle, v, true)==false)
						{
							Log.i("Z-System java-activity", "JNI_processTouchpadAsPointer() returned false");
						}
					}
					else
					{
						Log.i("Z-System java-activity", "Unable to get ViewRoot");
					}
				}
				else
				{
					Log.i("Z-System java-activity", "Unable to get root View");
				}
			}
			catch(Exception e)
			{
				Log.e("Z-System java-activity", "Unable to set processTouchpadAsPointer: "+e.toString());
			}
		}
	}

	public void surfaceDestroyed(SurfaceHolder pSurfaceHolder)
	{
		surfaceReady = false;
		if (!destroyed)
		{
			JNI_onSurfaceDestroyed(activityHandle);
		}
	}

	/**
	 * Sends the surface's position in the window and its size to native code, but only when one of
	 * the four values differs from the last report.
	 */
	public void onGlobalLayout()
	{
		if (!destroyed)
		{
			surfaceView.getLocationInWindow(surfaceLocation);
			final int width = surfaceView.getWidth();
			final int height = surfaceView.getHeight();

			if ((surfaceLocation[0] != lastX) || (surfaceLocation[1] != lastY) ||
				(width != lastWidth) || (height != lastHeight))
			{
				lastX = surfaceLocation[0];
				lastY = surfaceLocation[1];
				lastWidth = width;
				lastHeight = height;
				JNI_onLayoutChanged(activityHandle, lastX, lastY, lastWidth, lastHeight);
			}
		}
	}

	/**
	 * Runs on the UI thread to apply pending requests in a fixed order: recreate the view, set
	 * orientation, set format, then invalidate. Recreation comes first because createSurface
	 * itself applies the pending orientation and format.
	 */
	@Override
	public final void runOnUi()
	{
		if (recreateViewPending)
		{
			recreateViewPending = false;
			if (surfaceView != null)
			{
				final ViewGroup parent = (ViewGroup)surfaceView.getParent();
				if (parent != null)
				{
					parent.removeView(surfaceView);
				}
			}
			createSurface();
		}
		if (!isFinishing())
		{
			if (orientationPending)
			{
				orientationPending	= false;
				setRequestedOrientation(pendingOrientation);
			}
		}
		if (!isFinishing())
		{
			if (formatPending)
			{
				formatPending = false;
				final Window win = getWindow();
				win.setFormat(windowFormat);
				if(surfaceHolder != null) surfaceHolder.setFormat(windowFormat);
			}
		}
		if ((!isFinishing()) && (!isFinishing()) && (surfaceView != null)) surfaceView.invalidate();
	}

	/**
	 * Codes 1 to 4 select landscape, portrait, reverse landscape and reverse portrait; any other
	 * value leaves the orientation unspecified. The format is stored before the UI work so the
	 * recreated surface uses it.
	 */
	public void createView(int pOrientation, int pWindowFormat)
	{		
		windowFormat = pWindowFormat;
		int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		switch(pOrientation)
		{
		case 1:
			orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			break;

		case 2:
			orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			break;

		case 3:
			orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			break;

		case 4:
			orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
			break;

		default:
			break;
		}
		pendingOrientation = orientation;
		recreateViewPending = true;
		// apply the pending updates on the UI thread and wait for them
		Lock lock = new ReentrantLock();
		Condition condition = lock.newCondition();
		lock.lock();
		ZActivityUIRunnable runnable = new ZActivityUIRunnable(this, lock, condition);
		try
		{
			runOnUiThread(runnable);
			condition.awaitUninterruptibly();
		}
		catch(Exception e)
		{
			Log.i("Z-System java-activity", "ZPlatformActivity::createView() : "+e.toString());
		}
		finally
		{
			lock.unlock();
		}
	}

	public int getWindowFormat()
	{
		return windowFormat;
	}

	/**
	 * Stores the format and has the UI thread apply it to the window and, if present, the holder,
	 * blocking the caller until it is done.
	 */
	public void setWindowFormat(int pWindowFormat)
	{
		windowFormat = pWindowFormat;
		formatPending = true;
		Lock lock = new ReentrantLock();
		Condition condition = lock.newCondition();
		lock.lock();
		ZActivityUIRunnable runnable = new ZActivityUIRunnable(this, lock, condition);
		try
		{
			runOnUiThread(runnable);
			condition.awaitUninterruptibly();
		}
		catch(Exception e)
		{
			Log.i("Z-System java-activity", "ZPlatformActivity::setWindowFormat() : "+e.toString());
		}
		finally
		{
			lock.unlock();
		}
	}

	/**
	 * Uses the same 1 to 4 codes as createView. If the requested orientation already matches, for
	 * example code 1 while landscape is requested, nothing is posted and the call returns at once.
	 */
	public void setOrientation(int pOrientation)
	{
		final int oldOrientation = getRequestedOrientation();
		int desiredOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		switch (pOrientation)
		{
		case 1: desiredOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; break;
		case 2: desiredOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; break;
		case 3: desiredOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE; break;
		case 4: desiredOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT; break;
		default: break;
		}
		if(oldOrientation != desiredOrientation)
		{
			pendingOrientation = desiredOrientation;
			orientationPending = true;
			Lock lock = new ReentrantLock();
			Condition condition = lock.newCondition();
			lock.lock();
			ZActivityUIRunnable runnable = new ZActivityUIRunnable(this, lock, condition);
			try
			{
				runOnUiThread(runnable);
				condition.awaitUninterruptibly();
			}
			catch(Exception e)
			{
				Log.e("Z-System java-activity", "ZPlatformActivity::setOrientation() : "+e.toString());
			}
			finally
			{
				lock.unlock();
			}
		}
	}
	
	/**
	 * Only id 27 is handled, and it returns true even if the UI-thread work fails; other ids
	 * return false. For id 27 the value must be non-null because it is trimmed: " TRUE " or "1"
	 * enable, anything else such as "yes" disables.
	 */
	public boolean setSystemString(int pStringID, String pValue)
	{
		boolean bResult = false;
		switch(pStringID)
		{
		case 27:
			bResult = true;
			String lLower = pValue.trim();
			boolean lEnable = lLower.equalsIgnoreCase("true") || lLower.equals("1");
			SystemStringSetter runnable2 = new SystemStringSetter(this, this, lEnable);
			Lock lock = new ReentrantLock();
			Condition condition = lock.newCondition();
			lock.lock();
			try
			{
				runOnUiThread(new ZActivityUIRunnable(runnable2,lock,condition));
				// Unlike the other waits this one can be interrupted; an interrupt lands in the
				// catch block and is logged.
				condition.await();
			}
			catch(Exception e)
			{
				Log.e("Z-System java-activity", "ZPlatformActivity::setSystemString() : "+e.toString());
			}
			finally
			{
				lock.unlock();
			}			
			break;

		default:
			break;
		}
		return bResult;
	}

	protected void StartGame()
	{
		JNI_TriggerStart(activityHandle);
	}

	/**
	 * While null, touch, key and mouse handlers return false and report nothing.
	 */
	protected ZActivityInput	activityInput = null;
	protected ZSystemActivity	zSystemActivity = null;

	TouchpadListener	touchpadListener = new TouchpadListener(this);

	/**
	 * From API level 12 the window callback is also replaced by a wrapper given this activity and
	 * the input receiver.
	 */
	public void setActivityInput(ZActivityInput pActivityInput)
	{
		activityInput = pActivityInput;
		if (android.os.Build.VERSION.SDK_INT >= 12)
		{
			getWindow().setCallback(new WindowCallbackWrapper(this,this,activityInput));
		}
	}
}
