/*
 * When the library database service is ready, starts its seek-contents action and passes it the
 * command event that receives its callbacks.
 */
package com.ralverio.psstore.ui.library;

import com.ralverio.psstore.ui.library.db.AbsDBService;
import com.ralverio.psstore.ui.library.db.LibraryDBService;
import com.ralverio.psstore.ui.library.db.ServiceReadyCallback;

final class SeekContentsAction implements ServiceReadyCallback {
    final LocalLibraryFragment owner;
    final AbsDBService.CommandEvent event;

    SeekContentsAction(LocalLibraryFragment _owner, AbsDBService.CommandEvent _event) {
        owner = _owner;
        event = _event;
    }

    @Override
    public final void onServiceReady(LibraryDBService service) {
        service.doActionSeekContents(event);
    }
}
