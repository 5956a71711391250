package com.ralverio.psstore.ui.psmstore;

import android.widget.AbsListView;

/** Stops the owner's animations when the list starts scrolling. */
final class GalleryScrollListener implements AbsListView.OnScrollListener {

    /** The owning CategoryListView. */
    final CategoryListView owner;

    /**
     * The constructor for the GalleryScrollListener.
     * 
     * @param parent
     *            The owning CategoryListView.
     */
    GalleryScrollListener(CategoryListView parent) {
        owner = parent;
    }

    @Override
    public final void onScroll(AbsListView view, int index, int count, int total) {
        // Not used
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (owner.isDestroyed()) {
            return;
        }
        // Any scroll other than idle stops the animations.
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            owner.stopAnimations();
        }
    }
}
