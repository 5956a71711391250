package com.ralverio.psstore.ui.main;

import com.ralverio.psstore.ui.library.db.AbsDBService;
import com.ralverio.psstore.util.Logger;

/**
 * Finishes the category load once the library has been loaded.
 */
final class LoadCompletionCallback implements AbsDBService.OnLoadFinished {

    /** The Controlling presenter. */
    final MainPresenter owner;

    /** The parent callback. */
    final DeepLinkRequest callback;

    /**
     * The constructor for the LoadCompletionCallback.
     * 
     * @param presenter
     *            The MainPresenter which owns the class.
     * @param listener
     *            The parent DeepLinkRequest.
     */
    LoadCompletionCallback(MainPresenter presenter, DeepLinkRequest listener) {
        owner = presenter;
        callback = listener;
    }

    /**
     * Runs after the library load; the detach check must come first because the steps below touch
     * presenter UI.
     */
    @Override
    public final void onLoadFinished(Object data) {
        // Nothing to do once the activity is detached
        if (owner.isActivityDetached()) {
            Logger.markStep();
            return;
        }

        // Without library contents the library page is turned off and its action bar item is
        // hidden, until enableLibraryPage brings both back; the pager does not exist yet here.
        if (!owner.swipeEnabledOverride) {
            owner.swipeEnabled = false;
            owner.actionBarController.setItemVisible(false);
        }
        // The category load finishes only on an attached activity, after the UI adjustment above.
        owner.setUpPager(callback);
    }
}
