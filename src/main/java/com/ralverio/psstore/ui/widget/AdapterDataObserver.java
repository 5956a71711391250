package com.ralverio.psstore.ui.widget;

import android.database.DataSetObserver;
import android.os.Parcelable;

/**
 * Extend DataSetObserver to keep track of the items in the adapter
 */
final class AdapterDataObserver extends DataSetObserver {
    final GalleryVerticalAdapterView adapterView;
    /** saved state information */
    private Parcelable savedState = null;

    /**
     * @param adapterView view parent
     */
    AdapterDataObserver(GalleryVerticalAdapterView adapterView) {
        super();
        this.adapterView = adapterView;
    }

    @Override
    public void onChanged() {
        // dataChanged is set before anything else so that the next layout knows the adapter
        // contents changed.
        adapterView.dataChanged = true;
        adapterView.oldItemCount = adapterView.itemCount;
        adapterView.itemCount = adapterView.getAdapter().getCount();

        // State saved in onInvalidated is restored only with stable ids, and only when the data
        // goes from empty to non-empty. In every other case the selection is resynced.
        if (adapterView.getAdapter().hasStableIds() &&
                (savedState != null) &&
                (adapterView.oldItemCount == 0) &&
                (adapterView.itemCount > 0)) {
            // Restore the state saved when the data was invalidated
            adapterView.onRestoreInstanceState(savedState);
            // The saved state is cleared so it is restored at most once.
            savedState = null;
        } else {
            adapterView.rememberSyncState();
        }

        adapterView.updateEmptyState();
        adapterView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        adapterView.dataChanged = true;

        // State is saved before itemCount is set to 0 so that the current selection is still in
        // it.
        if (adapterView.getAdapter().hasStableIds()) {
            // Remember the current state for the case where our hosting
            // activity is being stopped and later restarted
            savedState = adapterView.onSaveInstanceState();
        }

        adapterView.oldItemCount = adapterView.itemCount;
        adapterView.itemCount = 0;

        // Data is invalid so we should reset our state
        adapterView.selectedPosition = -1;
        // Long.MIN_VALUE stands for no row id, paired with position -1.
        adapterView.selectedRowId = Long.MIN_VALUE;
        adapterView.nextSelectedPosition = -1;
        adapterView.nextSelectedRowId = Long.MIN_VALUE;
        adapterView.needSync = false;

        adapterView.updateEmptyState();
        adapterView.requestLayout();
    }
}
