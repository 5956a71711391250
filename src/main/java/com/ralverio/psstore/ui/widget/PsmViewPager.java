package com.ralverio.psstore.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * ViewPager of the main screen. Swiping between pages can be turned off, and a gesture that starts
 * on a registered child view (one that scrolls sideways itself) is left to that child.
 */
public class PsmViewPager extends ViewPager {
    private boolean swipeEnabled = true;

    /** child views that take their own horizontal gestures */
    private final ArrayList<View> childViews = new ArrayList<View>();

    /** set when the current gesture started on a registered child view */
    private boolean touchOnChild = false;

    private final Rect childRect = new Rect();

    public PsmViewPager(Context context) {
        super(context);
    }

    public PsmViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    public void registerChildView(View child) {
        if (child != null && !childViews.contains(child)) {
            childViews.add(child);
        }
    }

    public void unregisterChildView(View child) {
        childViews.remove(child);
    }

    /**
     * Scrolls back to the start of the current page, ending any partial swipe.
     */
    public void scrollToStart() {
        // Each page spans the view width plus the page margin, e.g. page 2 with width 480 and
        // margin 20 starts at x 1000.
        scrollTo(getCurrentItem() * (getWidth() + getPageMargin()), 0);
    }

    private boolean isOnChildView(MotionEvent ev) {
        // Raw coordinates are compared with each child's global visible rect, so registered views
        // need not be direct children.
        final int x = (int) ev.getRawX();
        final int y = (int) ev.getRawY();
        for (View child : childViews) {
            if (child.isShown() && child.getGlobalVisibleRect(childRect) && childRect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Decided on the down event and kept for the rest of the gesture.
            touchOnChild = isOnChildView(ev);
        }
        // Not intercepting leaves the whole gesture to the child.
        if (!swipeEnabled || touchOnChild) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With swiping off, touches that reach the pager are not consumed.
        if (!swipeEnabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
