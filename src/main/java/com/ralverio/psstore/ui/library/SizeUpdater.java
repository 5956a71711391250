/*
 * When the library database service is ready, calls updateSize with an empty key and -1,
 * delivering the result to the listener.
 */
package com.ralverio.psstore.ui.library;

import com.ralverio.psstore.ui.library.db.AbsDBService;
import com.ralverio.psstore.ui.library.db.LibraryDBService;
import com.ralverio.psstore.ui.library.db.ServiceReadyCallback;

final class SizeUpdater implements ServiceReadyCallback {
    final LocalLibraryFragment owner;
    final String contentKey;
    final AbsDBService.OnLoadFinished listener;

    SizeUpdater(LocalLibraryFragment _owner, AbsDBService.OnLoadFinished _listener) {
        owner = _owner;
        contentKey = null;
        listener = _listener;
    }

    @Override
    public final void onServiceReady(LibraryDBService service) {
        // contentKey is always null, so the service always receives the empty string.
        service.updateSize(contentKey == null ? "" : contentKey, -1L, listener);
    }
}
