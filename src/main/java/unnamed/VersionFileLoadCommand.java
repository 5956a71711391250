package unnamed;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.NetworkUtil;

/**
 * Loads version file if not already supplied.
 *
 * Expects spec {@link VersionFileLoadTarget}.
 *
 * State machine:
 * <pre>0: Check if version file loaded and load if necessary
 * ↓
 * 1: Version file present or load finished
 * ↓
 * 2: Cancelled from no network or failed load</pre>
 */
public class VersionFileLoadCommand extends ResultCommand {
    static final String TAG = VersionFileLoadCommand.class.getSimpleName();

    public VersionFileLoadCommand(int specId) {
        super(specId);
    }

    @Override
    protected final int execute() {
        String tag = TAG;
        Logger.markStep();

        final VersionFileLoadTarget target = (VersionFileLoadTarget) getSpec();
        int returnState = 1;

        if (target.getVersionFile() == null) {
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                // No network, if allowed to retry, cancel with network error message
                if (target.isRetryAllowed()) {
                    showMessage(-2146955240, new Object[0]);
                    returnState = 2;
                }
            } else {
                // Kick off load in background thread
                new Thread(new VersionFileLoadTask(this, target)).start();
                // Waits for VersionFileLoadTask to set state 1 or 2.
                returnState = 4;
            }
        }

        return returnState;
    }

}
