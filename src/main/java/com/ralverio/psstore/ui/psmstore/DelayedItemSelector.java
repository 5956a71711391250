/*
 * Runnable that reports one gallery item to the owning fragment's selection listener; because it
 * is posted with a delay and reposted on each change, only the last selection is reported.
 */
package com.ralverio.psstore.ui.psmstore;

import com.ralverio.psstore.util.Logger;

final class DelayedItemSelector implements Runnable {
    final CategoryGalleryFragment owner;

    DelayedItemSelector(CategoryGalleryFragment owner) {
        this.owner = owner;
    }

    private GalleryItem item;

    public final void setItem(GalleryItem newItem) {
        item = newItem;
    }

    @Override
    public final void run() {
        Logger.markStep();

        if (owner.selectionListener != null) {
            // setItem must be called before run, or item is null here.
            owner.selectionListener.onItemSelected(item.item);
        }
    }
}
