package com.ralverio.psstore.ui.psmstore;

import android.view.animation.Animation;

import com.ralverio.psstore.util.Logger;

/** Update category UI based on animation progress. */
final class GalleryAnimationListener implements Animation.AnimationListener {

    /** The owning CategoryListView. */
    final CategoryListView owner;

    /**
     * The constructor for the GalleryAnimationListener.
     * 
     * @param parent
     *            The owning CategoryListView.
     */
    GalleryAnimationListener(CategoryListView parent) {
        owner = parent;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Logger.markStep();
        if (owner.isDestroyed()) {
            return;
        }
        // Cleared before the flush, so batches arriving from now on are added directly.
        owner.visible = false;
        if (!owner.items.isEmpty()) {
            // With no list adapter the pending items are dropped, not kept.
            if (owner.listAdapter != null) {
                Logger.markStep();
                // Add the items held back during the animation
                owner.adapter.addItems(owner.items);
                owner.listAdapter.notifyDataSetChanged();
            }
            owner.items.clear();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Not implemented
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        Logger.markStep();
        // New items NOT ready to appear yet
        owner.visible = true;
    }
}
