/*
 * A Window.Callback decorator that passes every call unchanged to a wrapped callback and returns
 * its result. The one exception is dispatchKeyEvent, which consumes search-key events.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

public final class WindowCallbackWrapper implements Window.Callback {
	
	/**
	 * Receives every forwarded call. It must be non-null, because no method checks it before using
	 * it.
	 */
	Window.Callback delegate;

	public WindowCallbackWrapper(Window.Callback delegate) {
		this.delegate = delegate;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public final boolean dispatchGenericMotionEvent(MotionEvent event) {
		return this.delegate.dispatchGenericMotionEvent( event);
	}

	public final boolean dispatchKeyEvent(KeyEvent event) {
		// The search key is consumed here and never reaches the wrapped callback
		if ( event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return this.delegate.dispatchKeyEvent( event);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
		return this.delegate.dispatchKeyShortcutEvent( event);
	}

	public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		return this.delegate.dispatchPopulateAccessibilityEvent(event);
	}

	/**
	 * Touch and trackball events go straight through. Returning the delegate's answer keeps its
	 * consumed or unconsumed result.
	 */
	public final boolean dispatchTouchEvent(MotionEvent event) {
		return this.delegate.dispatchTouchEvent( event);
	}

	public final boolean dispatchTrackballEvent(MotionEvent event) {
		return this.delegate.dispatchTrackballEvent( event);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final void onActionModeFinished(ActionMode mode) {
		this.delegate.onActionModeFinished( mode);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final void onActionModeStarted(ActionMode mode) {
		this.delegate.onActionModeStarted( mode);
	}

	public final void onAttachedToWindow() {
		this.delegate.onAttachedToWindow();
	}

	public final void onContentChanged() {
		this.delegate.onContentChanged();
	}

	/**
	 * Panel and menu callbacks pass featureId through untouched, so the delegate sees the same
	 * panels it would see without the wrapper.
	 */
	public final boolean onCreatePanelMenu(int featureId, Menu menu) {
		return this.delegate.onCreatePanelMenu( featureId, menu);
	}

	public final View onCreatePanelView(int featureId) {
		return this.delegate.onCreatePanelView( featureId);
	}

	public final void onDetachedFromWindow() {
		this.delegate.onDetachedFromWindow();
	}

	public final boolean onMenuItemSelected(int featureId, MenuItem item) {
		return this.delegate.onMenuItemSelected( featureId, item);
	}

	public final boolean onMenuOpened(int featureId, Menu menu) {
		return this.delegate.onMenuOpened( featureId, menu);
	}

	public final void onPanelClosed( int featureId, Menu menu) {
		this.delegate.onPanelClosed( featureId, menu);
	}

	public final boolean onPreparePanel(int featureId, View view, Menu menu) {
		return this.delegate.onPreparePanel( featureId, view, menu);
	}

	/**
	 * Forwarded as is. Only the search key event is filtered, not the search request itself.
	 */
	public final boolean onSearchRequested() {
		return this.delegate.onSearchRequested();
	}

	public final void onWindowAttributesChanged( WindowManager.LayoutParams attrs) {
		this.delegate.onWindowAttributesChanged( attrs);
	}

	/**
	 * Focus and window-attribute changes are forwarded with no local state kept.
	 */
	public final void onWindowFocusChanged(boolean hasFocus) {
		this.delegate.onWindowFocusChanged( hasFocus);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
		return this.delegate.onWindowStartingActionMode( callback);
	}

	/**
	 * This overload and onSearchRequested(SearchEvent) are API 23 callbacks. The platform calls
	 * them only on versions that define them, and the wrapper forwards them like the rest.
	 */
	public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
		return this.delegate.onWindowStartingActionMode( callback, type);
	}

	public final boolean onSearchRequested(android.view.SearchEvent searchEvent) {
		return this.delegate.onSearchRequested( searchEvent);
	}
}
