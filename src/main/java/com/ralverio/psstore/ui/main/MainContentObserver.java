package com.ralverio.psstore.ui.main;

import android.database.ContentObserver;
import android.os.Handler;

import com.ralverio.psstore.util.Logger;

/**
 * A ContentObserver which triggers a library reload in the Main activity.
 */
final class MainContentObserver extends ContentObserver {

    /** Owning and controlling presenter. */
    final MainPresenter owner;

    /**
     * The constructor for the MainContentObserver.
     * 
     * @param presenter
     *            The owning presenter.
     * @param handler
     *            The handler to run onChange() on, or null if none.
     */
    MainContentObserver(MainPresenter presenter, Handler handler) {
        super(handler);
        owner = presenter;
    }

    /**
     * Runs on the given handler's thread, or on the posting thread when the handler is null; every
     * change notification starts a full library load.
     */
    @Override
    public final void onChange(boolean selfChange) {
        Logger.markStep();
        // The callback keeps a reference to this observer, so the presenter is reached through it
        // once the load finishes.
        owner.loadLibrary(new LoadReloadCallback(this));
    }
}
