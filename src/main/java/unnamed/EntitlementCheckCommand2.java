/*
 * Checks, through a ContentCenter session, that an entitlement exists for the spec's account id
 * and entitlement key. It returns 1 when the entitlement is found and 2 after showing a message.
 * execute opens the session and makes the first lookup, and a failed lookup goes to handleResult.
 * handleResult either gives up or starts one follow-up request (loadSecondary or fetchContent) and
 * returns 4. EntitlementResultCallback or EntitlementStatusCallback then repeats the lookup and
 * ends the command through setState, using the shared contentCenter, titleId and entitlementId
 * fields.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.NetworkUtil;
import com.ralverio.psstore.util.SessionUtils;

public class EntitlementCheckCommand2 extends ResultCommand {
    static final String tag = EntitlementCheckCommand2.class.getSimpleName();
    
    /**
     * Non-null only while a session is open; both callbacks treat null as a session that has
     * already ended.
     */
    ContentCenter contentCenter;
    String entitlementId;
    /**
     * Set in execute from the spec's getAccountId, and reused by the callbacks when they repeat
     * the lookup.
     */
    long titleId;
    
    public EntitlementCheckCommand2() {
        super(1300);
    }
    
    /**
     * A second call does nothing, because the field is nulled after shutdownAll.
     */
    final void releaseSession() {
        if (contentCenter != null) {
            contentCenter.shutdownAll();
            Logger.markStep();
            contentCenter = null;
        }
    }
    
    /**
     * Turns a lookup code into a result. Code 0 gives 1. The listed failures and unknown codes
     * give 2 after a message. A started follow-up request gives 4, and its callback sets the final
     * state.
     */
    int handleResult(TimedResultCode result) {
        Logger.markStep();
        int code = result.getCode();
        switch (code) {
        case 0:
            releaseSession();
            return 1;
        case -2138110971: /* fall through */
        case -2138111738:
            // For these two codes the outcome depends on the network and a local login. Being
            // offline or signed out flushes the spec and fails with a message. Otherwise a
            // secondary load starts; for example, -2138111738 with the network up and a local
            // login returns 4 and waits for EntitlementResultCallback.
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                ((EntitlementSource) getSpec()).flush();
                releaseSession();
                showMessage(-2146955240);
                return 2;
            } else if (!SessionUtils.isLoggedInLocally()) {
                ((EntitlementSource) getSpec()).flush();
                releaseSession();
                showMessage(-2146959328);
                return 2;
            } else {
                if (contentCenter != null) contentCenter.loadSecondary(new EntitlementResultCallback(this));
                return 4;
            }
        case -2138110969:
            releaseSession();
            showMessage(-2146955143);
            return 2;
        case -2138110963:
            // Same network and login gate as above, but the follow-up is fetchContent for the
            // entitlement key, and EntitlementStatusCallback answers it.
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                ((EntitlementSource) getSpec()).flush();
                releaseSession();
                showMessage(-2146955240);
                return 2;
            } else if (!SessionUtils.isLoggedInLocally()) {
                ((EntitlementSource) getSpec()).flush();
                releaseSession();
                showMessage(-2146959328);
                return 2;
            } else {
                if (contentCenter != null) contentCenter.fetchContent(entitlementId, new EntitlementStatusCallback(this));
                return 4;
            }
        case -2138110962:
            releaseSession();
            showMessage(-2146955150);
            return 2;
        default:
            // The raw code is shown only when the host holds no result yet; the session stays open
            // when a result exists.
            if (getHost().getResult() == null) {
                releaseSession();
                showMessage(code);
            }
            return 2;
        }
    }
    
    @Override
    final protected int execute() {
        Logger.markStep();
        // Without mounted external storage, a message and a dialog are shown and 4 is returned.
        // What happens next is left to the listeners built with 3.
        if (!StorageUtils.isExternalStorageMounted()) {
            showMessage(-2146955232);
            showDialogWithListeners(createButtonListener(3, 3), createCancelListener(3));
            return 4;
        } else {
            EntitlementSource spec = (EntitlementSource) getSpec();
            // The account id is what the licence detail is looked up by.
            titleId = spec.getAccountId();
            entitlementId = spec.getEntitlementKey();
            contentCenter = new ContentCenter();
            int init = contentCenter.init(getContext());
            // Init codes 0 and -2138110964 both let the lookup go ahead. Any other code is shown,
            // and the session is released before returning 2.
            switch (init) {
            case 0:
                Logger.markStep();
                break;
            case -2138110964:
                Logger.markStep();
                break;
            default:
                Logger.markStep();
                showMessage(init);
                releaseSession();
                return 2;
            }
            TimedResultCode result = contentCenter.getContentItem(titleId, entitlementId);
            if (result.isSuccess()) {
                Logger.markStep();
                releaseSession();
                return 1;
            } else {
                return handleResult(result);
            }
        }
    }
    
    @Override
    protected final void resumeIfPending() {
        // Clears the cache and releases any open session before the base resumeIfPending runs.
        if (contentCenter != null) {
            contentCenter.clearCache();
            releaseSession();
        }
        super.resumeIfPending();
    }
}
