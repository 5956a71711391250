/*
 * When the library database service is ready, queries every table for rows matching enable=1, with
 * no selection arguments or ordering, and passes the rows to the listener.
 */
package com.ralverio.psstore.ui.library;

import com.ralverio.psstore.ui.library.db.AbsDBService;
import com.ralverio.psstore.ui.library.db.LibraryDBService;
import com.ralverio.psstore.ui.library.db.ServiceReadyCallback;

final class EnabledItemsLoader implements ServiceReadyCallback {
    final LocalLibraryFragment owner;
    final AbsDBService.OnLoadFinished listener;

    EnabledItemsLoader(LocalLibraryFragment _owner, AbsDBService.OnLoadFinished _listener) {
        owner = _owner;
        listener = _listener;
    }

    @Override
    public final void onServiceReady(LibraryDBService service) {
        service.getValuesFromAllTable("enable=1", null, null, listener);
    }
}
