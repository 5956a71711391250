package com.ralverio.psstore.ui.main;

import com.ralverio.psstore.ui.library.db.AbsDBService;
import com.ralverio.psstore.ui.library.db.LibraryDBService;
import com.ralverio.psstore.ui.library.db.ServiceReadyCallback;

/**
 * Asks the ready LibraryDBService whether it has contents.
 */
final class DBReadyCallback implements ServiceReadyCallback {

    /** The owning presenter. */
    final MainPresenter owner;

    /** The next callback to notify with the result. */
    final AbsDBService.OnLoadFinished callback;

    /**
     * The constructor for the DBReadyCallback.
     * 
     * @param presenter
     *            The presenter that owns the class.
     * @param toCall
     *            The parent callback to forward the result to.
     */
    DBReadyCallback(MainPresenter presenter, AbsDBService.OnLoadFinished toCall) {
        owner = presenter;
        callback = toCall;
    }

    /**
     * The result is reached through ContentsCheckCallback, which stores the swipe override before
     * forwarding to this callback.
     */
    @Override
    public final void onServiceReady(LibraryDBService service) {
        service.hasContents(new ContentsCheckCallback(this));
    }
}
