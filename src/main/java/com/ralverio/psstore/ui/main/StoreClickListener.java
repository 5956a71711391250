package com.ralverio.psstore.ui.main;

import android.view.View;

import com.ralverio.psstore.ui.psmstore.StoreBrowserController;
import com.ralverio.psstore.util.GlobalState;

/**
 * Click listener which pops the current PS Store page when the launch mode
 * is 0.
 */
final class StoreClickListener implements View.OnClickListener {

    /** The MainPresenter which owns the class. */
    final MainPresenter owner;

    /**
     * The constructor for the StoreClickListener.
     * 
     * @param presenter
     *            The MainPresenter which owns the class.
     */
    StoreClickListener(MainPresenter presenter) {
        owner = presenter;
    }

    /**
     * Pops a page only when a store screen exists and the launch mode is 0; any other mode ignores
     * the click.
     */
    @Override
    public final void onClick(View view) {
        StoreBrowserController screen = GlobalState.getPsmStoreScreen();
        if ((screen != null) && (GlobalState.getLaunchMode() == 0)) {
            screen.popPage();
        }
    }
}
