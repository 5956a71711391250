/*
 * UI-thread task that applies one keep-screen-on setting to an activity's window decor view and to
 * its surfaceView. It then invalidates each view and requests a new layout so the change takes
 * effect.
 */
package com.zalsario.zsystem.jni;

import android.view.View;

// ---------------------------------------------------------------------------------------------------------------------
final class SystemStringSetter implements ZActivityUIRunnable.ZActivityUIRunner {
	final ZPlatformActivity owner;
	// ------------------------------------------------------------------------------------------------------------------
	@Override
	public final void runOnUi() {
		final View decorView = activity.getWindow().getDecorView();
		// Each view is updated only if it is present, so a missing decor view or surfaceView is
		// skipped instead of causing a failure.
		if(decorView != null) {
			decorView.setKeepScreenOn(keepScreenOn);
			decorView.invalidate();
			decorView.requestLayout();
		}

		if(activity.surfaceView != null) {
			activity.surfaceView.setKeepScreenOn(keepScreenOn);
			activity.surfaceView.invalidate();
			activity.surfaceView.requestLayout();
		}
	}

	// ------------------------------------------------------------------------------------------------------------------
	SystemStringSetter(final ZPlatformActivity ownerActivity, final ZPlatformActivity act, final boolean keepScreen) {
		owner = ownerActivity;
		activity = null;
		keepScreenOn = false;

		// The constructor arguments replace the defaults set just above, and runOnUi reads only
		// these two values.
		activity = act;
		keepScreenOn = keepScreen;
	}

	private ZPlatformActivity activity;
	private boolean keepScreenOn;
}
