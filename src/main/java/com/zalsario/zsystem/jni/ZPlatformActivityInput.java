/*
 * Declares the Java side of input delivery: native methods, implemented in native code, receive
 * joystick, key, mouse, touch and trackball events and each returns a boolean. The class keeps the
 * Android Context handed to its constructor and offers a query method that returns 0 whatever is
 * asked.
 */
package com.zalsario.zsystem.jni;

import android.content.Context;

public class ZPlatformActivityInput 
{
	protected static String logTag = "Z-System input";	
	
	protected Context context = null;
	
	/**
	 * Package-private, so only classes in this package can create it; the context is stored as
	 * given, null included.
	 */
	ZPlatformActivityInput(Context context)
	{
		this.context = context;
	}
	

	/**
	 * Both arguments are ignored and 0 is always returned, so a caller cannot tell an unsupported
	 * type from a reading of zero.
	 */
	public float query(int type, int massIndex)
	{
		return 0.0f;
	}
	
	
	//-----------------------------------------------------------------------------
	// - Joystick Events -
	//-----------------------------------------------------------------------------
	
	public native boolean onJoystick(int buttonMask, float lhs, float rhs0, float rhs1, float rhs2, float rhs3, float rhs4, float pov0, float pov1);
	
	
	//-----------------------------------------------------------------------------
	// - Key Events -
	//-----------------------------------------------------------------------------

	public native boolean onKeyDown(int keyId, int unicodeChar, int modifiers, int eventState, int virtualKey); 
	public native boolean onKeyUp(int keyId, int unicodeChar, int modifiers, int eventState, int virtualKey, int keyFlags); 

	
	//-----------------------------------------------------------------------------
	// - Mouse Events -
	//-----------------------------------------------------------------------------

	public native boolean onMouseDown(int buttonMask, int x, int y, int clicks);
	/**
	 * Takes a scroll delta last, where onMouseDown takes a click count.
	 */
	public native boolean onMouseUp(int buttonMask, int x, int y, int scrollDelta);
	public native boolean onMouseMove(int buttonMask, int x, int y);
	public native boolean onMouseWheel(int scrollDelta, int windowId); 

	
	//-----------------------------------------------------------------------------
	// - Touch Events -
	//-----------------------------------------------------------------------------

	public native boolean onTouchDown(int pointerId, int x, int y, int buttonMask, float pressure);
	/**
	 * The argument order differs from onTouchDown and onTouchMove: pointerId comes last, pressure
	 * is an int and a float touch radius precedes pointerId, so callers must follow this order.
	 */
	public native boolean onTouchUp(int x, int y, int pressure, int buttonMask, float touchRadius, int pointerId);

	public native boolean onTouchMove(int pointerId, int x, int y, int buttonMask, float pressure);
	
	
	//-----------------------------------------------------------------------------
	// - Misc. Events -
	//-----------------------------------------------------------------------------
	
	public native boolean onTrackballMove(int flags, float xRel, float yRel);
}
