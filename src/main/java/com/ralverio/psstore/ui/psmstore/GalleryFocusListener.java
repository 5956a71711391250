package com.ralverio.psstore.ui.psmstore;

import android.view.View;

/**
 * Stops the owner's animations when the view gains focus.
 */
final class GalleryFocusListener implements View.OnFocusChangeListener {

    /** The owning CategoryListView. */
    final CategoryListView owner;

    /**
     * Create the GalleryFocusListener.
     * 
     * @param parent
     *            The owning CategoryListView.
     */
    GalleryFocusListener(CategoryListView parent) {
        owner = parent;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (owner.isDestroyed()) {
            return;
        }
        // Only gaining focus stops the animations; losing focus does nothing.
        if (hasFocus) {
            owner.stopAnimations();
        }
    }
}
