/*
 * Debounces gallery selection: each change cancels the pending report, stores the new item and
 * posts the report after 500 ms, so only a selection held that long reaches the listener. While
 * owner.loading is set, the report runs at once and the flag is cleared.
 */
package com.ralverio.psstore.ui.psmstore;

import com.ralverio.psstore.ui.widget.GallerySelectionListener;

final class GalleryItemSelectedListener implements GallerySelectionListener {
    final CategoryGalleryFragment owner;

    GalleryItemSelectedListener(CategoryGalleryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position) {
        owner.handler.removeCallbacks(owner.delayedSelector);
        GalleryItem item = (GalleryItem) owner.adapter.getItem(position);
        owner.delayedSelector.setItem(item);

        if (owner.loading) {
            owner.loading = false;
            owner.delayedSelector.run();
        } else {
            owner.handler.postDelayed(owner.delayedSelector, 500);
        }
    }
}
