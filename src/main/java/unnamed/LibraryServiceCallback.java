/*
 * Once the library database service is ready, reads the request's NamePair and asks the service
 * for content under its name, passing LibraryLoadListener to receive the rows. The request must
 * already hold a non-null library item, because getName is called on it directly.
 */
package unnamed;

import com.ralverio.psstore.ui.library.db.AbsDBService;
import com.ralverio.psstore.ui.library.db.LibraryDBService;
import com.ralverio.psstore.ui.library.db.ServiceReadyCallback;

final class LibraryServiceCallback implements ServiceReadyCallback {
    final LibraryLoadCommand command;
    final AbsDBService.OnLoadFinished listener;

    LibraryServiceCallback(LibraryLoadCommand command, AbsDBService.OnLoadFinished listener) {
        this.command = command;
        this.listener = listener;
    }

    @Override
    public final void onServiceReady(LibraryDBService service) {
        LibraryItemRequest spec = (LibraryItemRequest) command.getSpec();
        NamePair prodId = spec.getLibraryItem();
        service.getContent(prodId.getName(), listener);
    }
}
