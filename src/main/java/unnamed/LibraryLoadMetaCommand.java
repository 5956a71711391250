/*
 * Loads one library title's metadata into the LibraryItemView spec. execute queues a
 * ContentLoadCallback on a new LibraryServiceClient and returns 4. The callback queries the
 * content once the service is ready, and MetaDataLoadListener then fills the spec and sets the
 * final state.
 */
package unnamed;

import android.os.Handler;

import com.ralverio.psstore.ui.library.db.LibraryServiceClient;
import com.ralverio.psstore.util.Logger;

public class LibraryLoadMetaCommand extends ResultCommand {
    private static final String TAG = LibraryLoadMetaCommand.class.getSimpleName();

    public LibraryLoadMetaCommand() {
        super(1040);
    }

    @Override
    protected final int execute() {
        String tag = TAG;
        Logger.markStep();
        final String titleId = ((LibraryItemView)getSpec()).getTitleId();

        // new Handler() binds to the calling thread's Looper, so execute must run on a thread that
        // has one, such as the main thread.
        final Handler handler = new Handler();
        final LibraryServiceClient client = new LibraryServiceClient(getContext(), handler);

        final MetaDataLoadListener listener = new MetaDataLoadListener(this, titleId);
        client.enqueue(0, new ContentLoadCallback(this, titleId, listener));
        return 4;
    }

}
