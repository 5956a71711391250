/*
 * Decides whether an entitlement load is needed and, if so, starts one through a ContentCenter
 * session. Each early exit returns 1 without a message: no network, a cache time of zero or less,
 * storage not mounted, a failed session init, hasContent returning false, or the network gone
 * after that check. Only when all of these pass does loadSecondary run, returning 4 and leaving
 * EntitlementResultListener to release the session and set state 1.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.NetworkUtil;

public class EntitlementCheckCommand extends ResultCommand {
    static final String TAG = EntitlementCheckCommand.class.getSimpleName();

    private ContentCenter session;

    public EntitlementCheckCommand() {
        super(1060);
    }

    final void releaseSession() {
        if (session != null) {
            int result = session.shutdownAll();
            session = null;
            Logger.markStep();
        }
    }

    @Override
    protected final int execute() {
        Logger.markStep();
        EntitlementRequest spec = (EntitlementRequest) getSpec();
        long cacheTime = spec.getCacheTime();

        int result;
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            Logger.markStep();
            result = 1;
        } else if (cacheTime <= 0) {
            Logger.markStep();
            result = 1;
        } else if (!StorageUtils.isExternalStorageMounted()) {
            result = 1;
        } else {
            session = new ContentCenter();
            int code = session.init(getContext());
            switch (code) {
                case 0:
                    Logger.markStep();
                    break;
                case -2138110964:
                    Logger.markStep();
                    break;
                default:
                    Logger.markStep();
                    releaseSession();
                    return 1;
            }
            // hasContent is given the request's cache time; a false result ends the command
            // without loading.
            boolean valid = session.hasContent(cacheTime);
            Logger.markStep();
            if (!valid) {
                Logger.markStep();
                releaseSession();
                result = 1;
            } else if (!NetworkUtil.isNetworkAvailable(getContext())) {
                Logger.markStep();
                releaseSession();
                result = 1;
            } else {
                session.loadSecondary(new EntitlementResultListener(this));
                result = 4;
            }
        }
        return result;
    }

    @Override
    protected final void resumeIfPending() {
        if (session != null) {
            session.clearCache();
            releaseSession();
        }
        super.resumeIfPending();
    }
}
