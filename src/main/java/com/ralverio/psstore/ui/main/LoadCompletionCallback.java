package com.ralverio.psstore.ui.main;

import com.ralverio.psstore.ui.library.db.AbsDBService$OnLoadFinished;
import com.ralverio.psstore.util.Logger;

/**
 * Finishes the category load once the library has been loaded.
 */
final class LoadCompletionCallback implements AbsDBService$OnLoadFinished {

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

        // With swipe on, swiping is turned off; otherwise the action bar item is hidden, which
        // requires actionBarController to be non-null here.
        if (owner.isSwipeEnabled()) {
            owner.disableSwipe();
        } else {
            owner.actionBarController.setItemVisible(false);
        }
        // The category load finishes only on an attached activity, after the UI adjustment above.
        owner.onCategoryLoaded(callback);
    }
}
