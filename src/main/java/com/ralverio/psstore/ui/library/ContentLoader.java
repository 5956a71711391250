/*
 * Once the library database service is ready, fetches the stored content for the observer's
 * contentId and hands the result to the listener; LibraryContentObserver pairs it with a
 * ConvertViewUpdater.
 */
package com.ralverio.psstore.ui.library;

import com.ralverio.psstore.ui.library.db.AbsDBService;
import com.ralverio.psstore.ui.library.db.LibraryDBService;
import com.ralverio.psstore.ui.library.db.ServiceReadyCallback;

final class ContentLoader implements ServiceReadyCallback {
    final LibraryContentObserver observer;
    final AbsDBService.OnLoadFinished listener;

    ContentLoader(LibraryContentObserver _observer, AbsDBService.OnLoadFinished _listener) {
        observer = _observer;
        listener = _listener;
    }

    @Override
    public final void onServiceReady(LibraryDBService service) {
        service.getContent(observer.contentId, listener);
    }
}
