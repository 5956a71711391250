package com.ralverio.psstore.ui.main;

import com.ralverio.psstore.util.Logger;

/**
 * Passes a selected item on to the presenter once its action bar controller
 * exists.
 */
final class OptionSelectionListener implements ItemSelectionCallback {

    /** Controlling Presenter. */
    final MainPresenter owner;

    /**
     * Create the OptionSelectionListener.
     * 
     * @param presenter
     *            the controlling MainPresenter
     */
    OptionSelectionListener(MainPresenter presenter) {
        owner = presenter;
    }

    /**
     * Before the action bar controller exists the selection is dropped, not queued, so it must be
     * made again later.
     */
    @Override
    public final void onItemSelected(int position) {
        if (owner.actionBarController == null) {
            Logger.markStep();
        } else {
            owner.showPageNow(position);
        }
    }
}
