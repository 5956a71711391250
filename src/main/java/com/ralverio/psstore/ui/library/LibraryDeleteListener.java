/*
 * Once the database service is ready, asks it to delete the owning runnable's contentId and report
 * to that runnable's listener.
 */
package com.ralverio.psstore.ui.library;

import com.ralverio.psstore.ui.library.db.LibraryDBService;
import com.ralverio.psstore.ui.library.db.ServiceReadyCallback;

final class LibraryDeleteListener implements ServiceReadyCallback {

    final CheckAndLoadRunnable owner;

    LibraryDeleteListener(CheckAndLoadRunnable checkandloadrunnable) {
        super();
        owner = checkandloadrunnable;
    }

    @Override
    public final void onServiceReady(LibraryDBService librarydbservice) {
        librarydbservice.doOnDelete(owner.contentId, owner.listener);
    }
}
