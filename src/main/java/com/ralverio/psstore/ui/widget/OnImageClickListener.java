package com.ralverio.psstore.ui.widget;

/**
 * Told which image of a row of images was tapped.
 */
public interface OnImageClickListener {
    /**
     * index is the place of the tapped image within its row.
     */
    void onImageClick(int index);
}
