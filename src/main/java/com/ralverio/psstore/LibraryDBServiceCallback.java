/*
 * Links the library database service becoming ready to a content seek: it hands the stored
 * load-finished listener, for example an InitLoadFinishedListener, to doActionSeekContents.
 */
package com.ralverio.psstore;

import com.ralverio.psstore.ui.library.db.AbsDBService;
import com.ralverio.psstore.ui.library.db.LibraryDBService;
import com.ralverio.psstore.ui.library.db.ServiceReadyCallback;

final class LibraryDBServiceCallback implements ServiceReadyCallback {
    final InitApplicationActivity activity;
    final AbsDBService.OnLoadFinished finished;
    LibraryDBServiceCallback(InitApplicationActivity context, AbsDBService.OnLoadFinished onLoadFinished) {
        this.activity = context;
        this.finished = onLoadFinished;
    }

    @Override
    public final void onServiceReady(LibraryDBService libraryDBService) {
        libraryDBService.doActionSeekContents(this.finished);
    }
}
