/*
 * Guesses, on each measure pass, whether the soft keyboard covers part of the window, and reports
 * the result to a registered listener before measuring normally. The guess compares the height
 * offered in the measure spec with the screen height minus the top of the window's visible frame.
 * Without a listener, nothing is computed.
 */
package com.ralverio.psstore.ui.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.ralverio.psstore.util.Logger;

/**
 * LinearLayout which is able to trigger OnHeightChangedListener.
 */
public class HeightChangeDetectableLinearLayout extends LinearLayout {

	@SuppressWarnings("unused")
	private static final String logTag = HeightChangeDetectableLinearLayout.class.getSimpleName();

	private OnHeightChangedListener heightChangedListener;

	public HeightChangeDetectableLinearLayout(Context context) {
		super(context);
	}

	public HeightChangeDetectableLinearLayout(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public HeightChangeDetectableLinearLayout(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The listener fires on every measure pass, not only when the height changes. It receives
	 * false when the context is not an Activity or the display height is unknown.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (heightChangedListener != null) {
			boolean isKeyboardShown = false;

			// Only an Activity context can be checked
			if (getContext() instanceof Activity) {
				final Activity context = (Activity) getContext();
				final int layoutHeight = MeasureSpec.getSize(heightMeasureSpec);

				Logger.markStep();

				// Display information
				final DisplayMetrics displayMetric = new DisplayMetrics();
				{
					final Display display = context.getWindowManager().getDefaultDisplay();
					if (display != null) {
						display.getMetrics(displayMetric);
					}
				}

				Logger.markStep();

				// heightPixels stays 0 when no display was found, which leaves isKeyboardShown
				// false.
				if (displayMetric.heightPixels > 0) {
					// Decor View (toolbar area)
					final Rect decorViewVisibleFrame = new Rect();
					{
						final Window window = context.getWindow();
						if (window != null) {
							final View decorView = window.getDecorView();
							decorView.getWindowVisibleDisplayFrame(decorViewVisibleFrame);
						}
					}

					Logger.markStep();

					// If the window is null the frame stays empty, so its top counts as 0.
					final int layoutTop = displayMetric.heightPixels - decorViewVisibleFrame.top;

					// Keyboard is assumed shown when the covered part exceeds
					// a third of the available height
					final int keyboardHeightThreshold = (layoutTop - layoutHeight);

					// Example: screen 1920 and frame top 60 give layoutTop 1860. A layout height
					// of 1000 leaves 860 covered, and 1860 < 2580, so the keyboard counts as
					// shown. A height of 1500 leaves 360, and 1860 < 1080 fails.
					isKeyboardShown =
							(keyboardHeightThreshold > 0
							&& layoutTop < keyboardHeightThreshold * 3);
				}
			}

			heightChangedListener.onHeightChanged(isKeyboardShown);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Listener which is executed after a height of HeightChangeDetectableLayout
	 * is changed.
	 *
	 * @param heightChangedListener
	 *            Listener itself
	 */
	public void setOnHeightChangedListener(
			OnHeightChangedListener heightChangedListener) {
		this.heightChangedListener = heightChangedListener;
	}
}
