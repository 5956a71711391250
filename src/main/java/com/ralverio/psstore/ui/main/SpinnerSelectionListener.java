/*
 * Converts a spinner position to an item id through the controller's itemIds list and hands it to
 * the controller's callback.
 */
package com.ralverio.psstore.ui.main;

import android.view.View;
import android.widget.AdapterView;

/** Listener for spinner item selection. */
final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    SpinnerSelectionListener(ActionBarSpinnerController controller) {
        this.controller = controller;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {

        // The callback is null after the controller's detach, so late selections are ignored.
        if (controller.callback == null) {
            return;
        }

        // itemIds holds only visible items, so out-of-range positions are skipped; e.g. with the
        // library hidden, itemIds is [1] and position 0 yields id 1.
        if (position < controller.itemIds.size()) {
            int itemId = (Integer) controller.itemIds.get(position);
            controller.callback.onItemSelected(itemId);
        }
    }

    final ActionBarSpinnerController controller;

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
