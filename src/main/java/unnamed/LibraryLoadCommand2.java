/*
 * Loads one library entry through a chain of database steps and returns 4; the last step sets the
 * state. execute creates the client with a Handler bound to the calling thread. It then queues the
 * size step, which leads to the content load and finally to LibraryEntryLoadedCallback.
 */
package unnamed;

import android.os.Handler;

import com.ralverio.psstore.ui.library.db.AbsDBService.OnLoadFinished;
import com.ralverio.psstore.ui.library.db.LibraryServiceClient;
import com.ralverio.psstore.ui.library.db.ServiceReadyCallback;

public final class LibraryLoadCommand2 extends BaseDialogCommand {
    LibraryServiceClient database;
    
    public LibraryLoadCommand2() {
        super(1400);
    }
    
    @Override
    protected final int execute() {
        Handler handler = new Handler();
        database = new LibraryServiceClient(getContext(), handler);
        OnLoadFinished callback = new LibraryLoadCallback(this);
        ServiceReadyCallback action = new LibraryUpdateSizeAction(this, callback);
        database.enqueue(0, action);
        return 4;
    }
}
