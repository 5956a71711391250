package com.ralverio.psstore.ui.main;

/** A callback interface for anyone interested in item selection changing. */
public interface ItemSelectionCallback {
    /**
     * Callback method for action bar selection.
     */
    void onItemSelected(int itemId);
}
