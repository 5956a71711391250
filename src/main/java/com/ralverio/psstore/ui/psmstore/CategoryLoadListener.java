package com.ralverio.psstore.ui.psmstore;

import java.util.List;

import com.ralverio.psstore.util.Logger;

import unnamed.Category;

/**
 * Class that listens to the loading of category pages.
 */
final class CategoryLoadListener implements PageReceiver {

    /** The owning Category List View. */
    final CategoryListView owner;

    /**
     * Instantiates a new category load listener.
     */
    CategoryLoadListener(CategoryListView parent) {
        owner = parent;
    }

    /**
     * The adapter is detached and reattached so that the empty view is cleared while the adapter
     * is out of the list.
     */
    @Override
    public final void onStart() {
        owner.listAdapter.notifyDataSetChanged();
        // Reset the list view to its adapter without an empty view
        owner.listView.setAdapter(null);
        owner.listView.setEmptyView(null);
        owner.listView.setAdapter(owner.listAdapter);
        owner.setLegalLinkVisible(false);
    }

    /**
     * Pages arriving after detach are dropped before any view is touched.
     */
    @Override
    public final void onPage(Category page) {
        if (owner.isDestroyed()) {
            return;
        }

        // Load next item batch list to temporary array
        final List batch = owner.adapter.queryItems(page);
        // Update the header, count every item loaded so far
        if ((owner.adapter.getItemCount() + batch.size()) == 0) {
            owner.emptyText.setText(page.getThumbUrl());
            owner.listView.setEmptyView(owner.emptyContainer);
        } else {
            owner.pageIndex++;
            // The layout animation is scheduled only for the first page with items.
            if (owner.pageIndex == 1) {
                Logger.markStep();
                owner.listView.scheduleLayoutAnimation();
            }
            owner.headerText.setText(page.getThumbUrl());
            owner.setLegalLinkVisible(true);
        }

        // While an animation runs the batch goes to pendingItems; GalleryAnimationListener adds
        // them when it ends.
        if (owner.visible) {
            // Hold the items back while the animation runs
            Logger.markStep();
            owner.items.addAll(batch);
        } else {
            // Ready to display new items
            owner.adapter.addItems(batch);
            owner.listAdapter.notifyDataSetChanged();
        }

        // Notify the listener
        if (owner.listener != null) {
            owner.listener.onResult(page);
        }
    }
}
