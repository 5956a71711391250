package com.ralverio.psstore.ui.main;

import com.ralverio.psstore.util.LocaleListener;

/** A listener for refresh spinner items when locale had been changed. */
final class SpinnerRefreshListener implements LocaleListener {
    SpinnerRefreshListener(ActionBarSpinnerController controller) {
        this.controller = controller;
    }

    final ActionBarSpinnerController controller;

    @Override
    public final void onLocaleChanged() {
        // Keeps the selection by id while the titles are reloaded for the new locale.
        controller.updateSpinner(controller.getSelectedItemId(), true);
    }
}
