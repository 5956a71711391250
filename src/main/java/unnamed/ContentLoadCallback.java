/*
 * Links LibraryLoadMetaCommand to the library database. Once the service client reports that
 * LibraryDBService is ready, it asks for this title's content and hands the rows to the stored
 * listener.
 */
package unnamed;

import com.ralverio.psstore.ui.library.db.AbsDBService;
import com.ralverio.psstore.ui.library.db.LibraryDBService;
import com.ralverio.psstore.ui.library.db.ServiceReadyCallback;

final class ContentLoadCallback implements ServiceReadyCallback {
    @Override
    public final void onServiceReady(LibraryDBService service) {
        // Runs only after the service is ready. The rows go to listener.onLoadFinished rather than
        // being returned here.
        service.getContent(titleId, listener);
    }
    final LibraryLoadMetaCommand command;
    final String titleId;
    final AbsDBService.OnLoadFinished listener;

    ContentLoadCallback(LibraryLoadMetaCommand command, String titleId, AbsDBService.OnLoadFinished listener) {
        super();
        this.command = command;
        this.titleId = titleId;
        this.listener = listener;
    }
}
