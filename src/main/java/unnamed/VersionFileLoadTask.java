/*
 * Fetches the version file by content id on the thread that VersionFileLoadCommand starts, then
 * reports back to that command. If retry is allowed and nothing came back, it shows the error code
 * recorded in the StatusHolder and sets state 2. Otherwise it stores the file, possibly null, and
 * sets state 1. showMessage and setState are called from this background thread.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.StatusHolder;
import com.ralverio.psstore.util.VersionFile;
import com.ralverio.psstore.util.VersionFileFetcher;

/**
 * Fetches the version file in a background thread
 */
final class VersionFileLoadTask implements Runnable {
    @Override
    public final void run() {
        final StatusHolder status = new StatusHolder();
        final VersionFileFetcher fetcher = new VersionFileFetcher();
        final VersionFile file = VersionFileFetcher
                .fetchVersionFile(target.getContentId(), status);
        String tag = VersionFileLoadCommand.TAG;
        Object[] logArgs = { status.getErrorCode() };
        Logger.markStep();

        // If retry is not allowed, a failed fetch still reaches state 1 with a null version file,
        // so later steps must accept null.
        if (target.isRetryAllowed() && file == null) {
            // Report the load error and cancel
            command.showMessage(status.getErrorCode(), new Object[0]);
            command.setState(2);
        } else {
            // Store the result, which may be null
            target.setVersionFile(file);
            command.setState(1);
        }
    }
    final VersionFileLoadCommand command;
    final VersionFileLoadTarget target;

    VersionFileLoadTask(VersionFileLoadCommand commandArg, VersionFileLoadTarget targetArg) {
        super();
        command = commandArg;
        target = targetArg;
    }
}
