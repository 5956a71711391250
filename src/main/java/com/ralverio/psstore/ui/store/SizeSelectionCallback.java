/*
 * Single-method callback that is told when a download size option was selected.
 */
package com.ralverio.psstore.ui.store;

public interface SizeSelectionCallback {
    void onSizeSelected();
}
