/*
 * First step of LibraryLoadCommand2's chain. For an entry with status 3, it asks the database
 * service to update that content's size to -1, and the service then calls the callback. For any
 * other status it calls the callback at once with null. Either way the chain continues to
 * LibraryLoadCallback.
 */
package unnamed;

import com.ralverio.psstore.ui.library.db.AbsDBService.OnLoadFinished;
import com.ralverio.psstore.ui.library.db.LibraryDBService;
import com.ralverio.psstore.ui.library.db.ServiceReadyCallback;

final class LibraryUpdateSizeAction implements ServiceReadyCallback {
    final LibraryLoadCommand2 command;
    final OnLoadFinished callback;
    
    LibraryUpdateSizeAction(LibraryLoadCommand2 command, OnLoadFinished callback) {
        super();
        this.command = command;
        this.callback = callback;
    }
    
    @Override
    public final void onServiceReady(LibraryDBService dbService) {
        LibraryEntryHolder holder = (LibraryEntryHolder) command.getSpec();
        String id = holder.getContentId2();
        if (holder.getStatus() == 3) {
            dbService.updateSize(id, -1L, callback);
        } else {
            callback.onLoadFinished(null);
        }
    }
}
