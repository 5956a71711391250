/*
 * Hands every touch on the attached view to the activity's handleTouchEvent with true. Returning
 * true makes the view consume the whole gesture.
 */
package com.zalsario.zsystem.jni;

import android.view.MotionEvent;
import android.view.View;

/**
 * An onTouchListener that forwards touch events to the activity
 *
 */
final class TouchpadListener implements View.OnTouchListener {

	public TouchpadListener(final ZPlatformActivity activity) {
		this.activity = activity;
	}


	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		activity.handleTouchEvent(event, true);
		return true;
	}

	ZPlatformActivity activity;
}
