package com.ralverio.psstore.ui.main;

import com.ralverio.psstore.ui.library.db.AbsDBService;

/**
 * Tells the presenter that the library reload has finished.
 */
final class LoadReloadCallback implements AbsDBService.OnLoadFinished {

    /** The parent content observer. */
    final MainContentObserver observer;

    /**
     * Instantiates a new LoadReloadCallback.
     * 
     * @param parent
     *            the parent content observer
     */
    LoadReloadCallback(MainContentObserver parent) {
        observer = parent;
    }

    /**
     * The loaded data is ignored; only the fact that the reload finished is passed to the
     * presenter.
     */
    @Override
    public final void onLoadFinished(Object data) {
        observer.owner.enableLibraryPage();
    }
}
