package com.ralverio.psstore.ui.main;

import com.ralverio.psstore.util.LocaleListener;

/** Invalidates the options menu when the listener is notified. */
final class OptionsRefreshListener implements LocaleListener {

    /** The owning and controlling presenter. */
    final MainPresenter owner;

    /**
     * The constructor for the OptionsRefreshListener.
     * 
     * @param presenter
     *            The owning presenter.
     */
    OptionsRefreshListener(MainPresenter presenter) {
        owner = presenter;
    }

    /**
     * The options menu is rebuilt first, then the presenter's pause handler runs.
     */
    @Override
    public final void onLocaleChanged() {
        owner.activity2.supportInvalidateOptionsMenu();
        owner.onPauseHandler();
    }
}
