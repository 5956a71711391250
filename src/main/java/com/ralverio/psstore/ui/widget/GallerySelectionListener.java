package com.ralverio.psstore.ui.widget;

/**
 * Told the adapter position of the item a gallery has selected.
 */
public interface GallerySelectionListener {
    /**
     * Receives an adapter position, so 0 is the first item of the adapter.
     */
    void onItemSelected(int position);
}
