package com.ralverio.psstore.ui.widget;

/**
 * Told after a view's size or position changed and its children were laid out.
 */
public interface OnLayoutChangedListener {
    /**
     * Called after the children are laid out, so their new bounds can be read.
     */
    void onLayoutChanged();
}
