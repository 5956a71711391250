/*
 * Callback through which the category gallery reports the content item the user settled on.
 */
package com.ralverio.psstore.ui.psmstore;

import unnamed.BitmapItem;

public interface ItemSelectionListener {
    void onItemSelected(BitmapItem item);
}
