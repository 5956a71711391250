package com.ralverio.psstore.ui.widget;

/**
 * Told on every scroll step of a scroll view; the offsets are read from the view.
 */
public interface OnScrollChangedListener {
    /**
     * Takes no offsets; read getScrollX or getScrollY from the view itself.
     */
    void onScrollChanged();
}
