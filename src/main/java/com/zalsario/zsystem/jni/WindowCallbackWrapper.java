/*
 * Window.Callback that sits between a window and a ZPlatformActivity. Every callback goes straight
 * to the delegate activity, and the delegate's result is returned. The one exception is generic
 * motion from a joystick-class source: it is unpacked into eight axis values and given to a
 * ZActivityInput. Because the whole interface is forwarded, the window behaves like the delegate
 * for menus, keys, touch, focus and action modes. Only joystick motion takes the other route. The
 * delegate and the input handler are fixed at construction.
 */
package com.zalsario.zsystem.jni;

import android.view.ActionMode;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

//----------------------------------------------------------------------------------------------------------------------
final class WindowCallbackWrapper implements Window.Callback {
	//------------------------------------------------------------------------------------------------------------------
	public final void onActionModeFinished(final ActionMode mode) {
		delegate.onActionModeFinished(mode);
	}

	//------------------------------------------------------------------------------------------------------------------
	public final void onActionModeStarted(final ActionMode mode) {
		delegate.onActionModeStarted(mode);
	}

	//------------------------------------------------------------------------------------------------------------------
	public final void onAttachedToWindow() {
		delegate.onAttachedToWindow();
	}

	//------------------------------------------------------------------------------------------------------------------
	public final void onContentChanged() {
		delegate.onContentChanged();
	}

	//------------------------------------------------------------------------------------------------------------------
	public final boolean onCreatePanelMenu(final int featureId, final Menu menu) {
		// Panel and menu callbacks return the delegate's booleans, so the activity decides whether
		// a panel is shown or a menu item is consumed.
		return delegate.onCreatePanelMenu(featureId, menu);
	}

	//------------------------------------------------------------------------------------------------------------------
	public final View onCreatePanelView(final int featureId) {
		return delegate.onCreatePanelView(featureId);
	}

	//------------------------------------------------------------------------------------------------------------------
	public final void onDetachedFromWindow() {
		delegate.onDetachedFromWindow();
	}

	//------------------------------------------------------------------------------------------------------------------
	public final boolean onMenuItemSelected(final int featureId, final MenuItem item) {
		return delegate.onMenuItemSelected(featureId, item);
	}

	//------------------------------------------------------------------------------------------------------------------
	public final boolean onMenuOpened(final int featureId, final Menu menu) {
		return delegate.onMenuOpened(featureId, menu);
	}

	//------------------------------------------------------------------------------------------------------------------
	public final void onPanelClosed(final int featureId, final Menu menu) {
		delegate.onPanelClosed(featureId, menu);
	}

	//------------------------------------------------------------------------------------------------------------------
	public final boolean onPreparePanel(final int featureId, final View v, final Menu menu) {
		return delegate.onPreparePanel(featureId, v, menu);
	}

	//------------------------------------------------------------------------------------------------------------------
	public final boolean onSearchRequested() {
		return delegate.onSearchRequested();
	}

	//------------------------------------------------------------------------------------------------------------------
	public final void onWindowAttributesChanged(final WindowManager.LayoutParams attrs) {
		delegate.onWindowAttributesChanged(attrs);
	}

	//------------------------------------------------------------------------------------------------------------------
	public final void onWindowFocusChanged(final boolean hasFocus) {
		delegate.onWindowFocusChanged(hasFocus);
	}

	//------------------------------------------------------------------------------------------------------------------
	public final ActionMode onWindowStartingActionMode(final ActionMode.Callback callback) {
		// Returning the delegate's ActionMode, or its null, leaves it to the activity whether a
		// custom action mode starts.
		return delegate.onWindowStartingActionMode(callback);
	}

	//------------------------------------------------------------------------------------------------------------------
	public final boolean onSearchRequested(final android.view.SearchEvent searchEvent) {
		// The SearchEvent and typed overloads are forwarded the same way as their older
		// counterparts, so both paths reach the same activity handling.
		return delegate.onSearchRequested(searchEvent);
	}

	//------------------------------------------------------------------------------------------------------------------
	public final ActionMode onWindowStartingActionMode(final ActionMode.Callback callback, final int type) {
		return delegate.onWindowStartingActionMode(callback, type);
	}

	//------------------------------------------------------------------------------------------------------------------
	public final boolean dispatchGenericMotionEvent(final MotionEvent event) {
		// Both branches overwrite this value, so the result always comes from onJoystick or from
		// the delegate.
		boolean handled = false;
		// SOURCE_CLASS_JOYSTICK is a class bit, so any source that includes it passes this test.
		// For example, a device reporting both joystick and gamepad sources is routed to the input
		// handler.
		if(0 != (event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK)) {
			// Forward all joystick axis values to the input handler
			float triggerLeft  = event.getAxisValue(MotionEvent.AXIS_X);
			// Axes go to onJoystick in a fixed order: X and Y as the two trigger arguments, Z and
			// RX as the left stick, RY and RZ as the right stick, and the hat axes as the d-pad.
			// getAxisValue gives 0 for an axis the device does not report.
			float triggerRight = event.getAxisValue(MotionEvent.AXIS_Y);

			float stickLeftX   = event.getAxisValue(MotionEvent.AXIS_Z);
			float stickLeftY   = event.getAxisValue(MotionEvent.AXIS_RX);

			float stickRightX  = event.getAxisValue(MotionEvent.AXIS_RY);
			float stickRightY  = event.getAxisValue(MotionEvent.AXIS_RZ);

			float dPadX        = event.getAxisValue(MotionEvent.AXIS_HAT_X);
			float dPadY        = event.getAxisValue(MotionEvent.AXIS_HAT_Y);


			// The device id lets the handler tell controllers apart. Its boolean becomes this
			// method's result, and the delegate never receives joystick motion.
			handled = input.onJoystick (
					event.getDeviceId(),
					triggerLeft,
					triggerRight,
					stickLeftX,
					stickLeftY,
					stickRightX,
					stickRightY,
					dPadX,
					dPadY
			);
		} else {
			// Non-joystick generic motion, such as mouse hover or scroll, keeps the activity's
			// default handling.
			handled = delegate.dispatchGenericMotionEvent(event);
		}
		return handled;
	}

	//------------------------------------------------------------------------------------------------------------------
	public final boolean dispatchKeyEvent(final KeyEvent event) {
		// Key events, gamepad buttons included, are not intercepted; only analogue motion is
		// routed to the input handler.
		return delegate.dispatchKeyEvent(event);
	}

	//------------------------------------------------------------------------------------------------------------------
	public final boolean dispatchKeyShortcutEvent(final KeyEvent event) {
		return delegate.dispatchKeyShortcutEvent(event);
	}

	//------------------------------------------------------------------------------------------------------------------
	public final boolean dispatchPopulateAccessibilityEvent(final AccessibilityEvent event) {
		return delegate.dispatchPopulateAccessibilityEvent(event);
	}

	//------------------------------------------------------------------------------------------------------------------
	public final boolean dispatchTouchEvent(final MotionEvent event) {
		return delegate.dispatchTouchEvent(event);
	}

	//------------------------------------------------------------------------------------------------------------------
	public final boolean dispatchTrackballEvent(final MotionEvent event) {
		return delegate.dispatchTrackballEvent(event);
	}

	//------------------------------------------------------------------------------------------------------------------
	public WindowCallbackWrapper(final ZPlatformActivity ownerActivity, final ZPlatformActivity replacement, final ZActivityInput inputFirst) {
		// Fields are cleared and then set, so delegate and input end up holding exactly the
		// arguments. Every forwarded callback dereferences delegate, so replacement must be
		// non-null. input must be non-null whenever joystick events can arrive.
		activity = ownerActivity;
		delegate = null;
		input    = null;

		delegate = replacement;
		input    = inputFirst;
	}

	/**
	 * activity records the owner, while all forwarding uses delegate, which may be a different
	 * ZPlatformActivity.
	 */
	final ZPlatformActivity activity;
	private ZPlatformActivity delegate;
	private ZActivityInput input;
}
