/*
 * Third step of LibraryLoadCommand2's chain. Once the library database service is ready, it asks
 * for the content with the spec's id. It passes the loaded rows to the stored callback, which in
 * that chain is a LibraryEntryLoadedCallback.
 */
package unnamed;

import com.ralverio.psstore.ui.library.db.AbsDBService.OnLoadFinished;
import com.ralverio.psstore.ui.library.db.LibraryDBService;
import com.ralverio.psstore.ui.library.db.ServiceReadyCallback;

final class LibraryContentLoadAction implements ServiceReadyCallback {
    final LibraryLoadCommand2 command;
    final OnLoadFinished callback;
    
    LibraryContentLoadAction(LibraryLoadCommand2 command, OnLoadFinished callback) {
        super();
        this.command = command;
        this.callback = callback;
    }

    @Override
    public final void onServiceReady(LibraryDBService dbService) {
        dbService.getContent(((LibraryEntryHolder) command.getSpec()).getContentId2(), callback);
    }
}
