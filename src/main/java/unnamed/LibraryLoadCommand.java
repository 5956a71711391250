/*
 * Looks up a library item asynchronously. A LibraryServiceClient is queued with
 * LibraryServiceCallback, which queries the service once it is ready, and LibraryLoadListener
 * handles the rows, so execute always returns 4.
 */
package unnamed;

import android.os.Handler;

import com.ralverio.psstore.ui.library.db.AbsDBService;
import com.ralverio.psstore.ui.library.db.LibraryServiceClient;

public class LibraryLoadCommand extends BaseCommand {
    static final String TAG = LibraryLoadCommand.class.getSimpleName();

    public LibraryLoadCommand() {
        super(1200);
    }

    @Override
    protected final int execute() {
        saveSelection();

        Handler handler = new Handler();
        LibraryServiceClient client = new LibraryServiceClient(getContext(), handler);
        AbsDBService.OnLoadFinished listener = new LibraryLoadListener(this);
        client.enqueue(0, new LibraryServiceCallback(this, listener));
        return 4;
    }
}
