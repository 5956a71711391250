/*
 * Runs an activation check for one content id. It first confirms external storage is mounted, then
 * opens a ContentCenter session and asks it for the content's info. A successful lookup finishes
 * at once; otherwise loadPrimary hands the work to ActivationResultListener. The session field is
 * shared with that listener, which frees it through releaseSession, and resumeIfPending clears and
 * frees any session still open.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

public class ActivationCommand extends ResultCommand {
    static final String TAG = ActivationCommand.class.getSimpleName();

    private ContentCenter session;

    public ActivationCommand() {
        super(1180);
    }

    @Override
    protected final int execute() {
        Logger.markStep();
        saveSelection();

        ActivationRequest spec = (ActivationRequest) getSpec();
        long contentId = spec.getActivationId();
        int result;

        // Without mounted storage no session is opened; a message and a dialog are shown and 4 is
        // returned, so the dialog's listeners decide what follows.
        if (!StorageUtils.isExternalStorageMounted()) {
            showMessage(-2146955232);
            showDialogWithListeners(
                    createButtonListener(3, 3),
                    createCancelListener(3));
            result = 4;
        } else {
            session = new ContentCenter();
            int code = session.init(getContext());
            // Init codes 0 and -2138110964 both let the check continue; any other code is shown
            // and the session released before returning 2.
            switch (code) {
                case 0:
                    Logger.markStep();
                    break;
                case -2138110964:
                    Logger.markStep();
                    break;
                default:
                    Logger.markStep();
                    showMessage(code);
                    releaseSession();
                    return 2;
            }
            ResultCode cr = session.getContentInfo(contentId);
            if (cr.isSuccess()) {
                Logger.markStep();
                releaseSession();
                result = 1;
            } else {
                code = cr.getCode();
                Logger.markStep();
                // The session stays open here because ActivationResultListener releases it when
                // the response arrives.
                session.loadPrimary(new ActivationResultListener(this));
                result = 4;
            }
        }
        return result;
    }

    /**
     * Shuts the session down at most once; the null check makes repeated calls from execute, the
     * listener and resumeIfPending harmless.
     */
    final void releaseSession() {
        if (session != null) {
            int result = session.shutdownAll();
            session = null;
            Logger.markStep();
        }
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
