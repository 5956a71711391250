/*
 * Second step of LibraryLoadCommand2's chain. When the size step finishes, it queues the content
 * load on the same database client. The data it receives is ignored, so a null from the size step
 * works the same way.
 */
package unnamed;

import com.ralverio.psstore.ui.library.db.AbsDBService.OnLoadFinished;
import com.ralverio.psstore.ui.library.db.ServiceReadyCallback;

final class LibraryLoadCallback implements OnLoadFinished {
    final LibraryLoadCommand2 command;

    LibraryLoadCallback(LibraryLoadCommand2 command) {
        super();
        this.command = command;
    }

    @Override
    public final void onLoadFinished(Object data) {
        OnLoadFinished callback = new LibraryEntryLoadedCallback(command);
        ServiceReadyCallback action = new LibraryContentLoadAction(command, callback);
        command.database.enqueue(0, action);
    }
}
