/*
 * HorizontalScrollView that notifies optional listeners after its layout changes and after each
 * scroll position change, passing no coordinates.
 */
package com.ralverio.psstore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewEx extends HorizontalScrollView {
	 private OnLayoutChangedListener layoutChangeListener;
	 private OnScrollChangedListener scrollChangedListener;

	public HorizontalScrollViewEx(Context context) {
		super(context);
	}

	public HorizontalScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalScrollViewEx(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The layout listener runs only when changed is true, and only after super.onLayout has placed
	 * the children, so it sees the new layout.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed) {
			@SuppressWarnings("unused")
			int oldLeft = getLeft();
			@SuppressWarnings("unused")
			int oldTop = getTop();
			@SuppressWarnings("unused")
			int oldRight = getRight();
			@SuppressWarnings("unused")
			int oldBottom = getBottom();

			super.onLayout(changed, l, t, r, b);

			if (layoutChangeListener != null) {
				layoutChangeListener.onLayoutChanged();
			}
		} else {
			super.onLayout(changed, l, t, r, b);
		}
	}

	/**
	 * Runs after the superclass has handled the scroll; the listener gets no positions, so it
	 * reads them from the view if it needs them.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (scrollChangedListener != null) {
			scrollChangedListener.onScrollChanged();
		}
	}

	/**
	 * Replaces any earlier listener; null stops notifications.
	 */
	public void setOnLayoutChangeListener(OnLayoutChangedListener listener) {
		this.layoutChangeListener = listener;
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		this.scrollChangedListener = listener;
	}
}
