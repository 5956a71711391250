package com.ralverio.psstore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Vertical scroll view that tells listeners when its layout changed and when it scrolled.
 */
public class ScrollViewEx extends ScrollView {
    /**
     * One listener of each kind. Setting again replaces it, and null removes it.
     */
    private OnLayoutChangedListener layoutChangeListener;
    private OnScrollChangedListener scrollChangedListener;

    public ScrollViewEx(Context context) {
        super(context);
    }

    public ScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only a real change of size or position is reported, after the children are laid out.
        if (changed && layoutChangeListener != null) {
            layoutChangeListener.onLayoutChanged();
        }
    }

    public void setOnLayoutChangeListener(OnLayoutChangedListener listener) {
        this.layoutChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The new offsets are already set here, so a listener reading getScrollY sees t.
        super.onScrollChanged(l, t, oldl, oldt);
        // Called on every scroll step; the listener reads the offsets from the view.
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged();
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }
}
