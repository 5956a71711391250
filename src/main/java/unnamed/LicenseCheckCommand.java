/*
 * Checks a content's license through a short-lived ContentCenter session, which getDeviceType
 * shuts down and clears on every path after init. Without mounted storage it fails at once with 2.
 * A failed init shows the code and returns 2, and a successful content-info lookup returns 1. On
 * lookup failure, -2138110971 still returns 1, while other codes show a message and a dialog and
 * return 4, so the dialog listeners set the later state.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

public class LicenseCheckCommand extends ResultCommand {
    private static final String TAG = LicenseCheckCommand.class.getSimpleName();

    private ContentCenter session;

    public LicenseCheckCommand() {
        super(1130);
    }

    @Override
    protected final int execute() {
        Logger.markStep();
        LicenseCheckRequest spec = (LicenseCheckRequest) getSpec();
        long contentID = spec.getLicenseId();
        int result;
        if (!StorageUtils.isExternalStorageMounted()) {
            this.showMessage(-2146955232);
            result = 2;
        } else {
            session = new ContentCenter();
            int code = session.init(getContext());
            // Init codes 0 and -2138110964 continue; any other code is shown, the session
            // released, and 2 returned.
            switch (code) {
                case 0:
                    Logger.markStep();
                    break;
                case -2138110964:
                    Logger.markStep();
                    break;
                default:
                    Logger.markStep();
                    this.showMessage(code);
                    this.getDeviceType();
                    return 2;
            }
            ResultCode cr = session.getContentInfo(contentID);
            if (cr.isSuccess()) {
                Logger.markStep();
                this.getDeviceType();
                result = 1;
            } else {
                // The session is released before the failure code is inspected, so no session
                // stays open on any of the branches below.
                this.getDeviceType();
                code = cr.getCode();
                switch (code) {
                    case -2138110972:
                        this.showMessage(-2146955249);
                        this.showDialogWithListeners(
                                this.createButtonListener(3, 3),
                                this.createCancelListener(3));
                        break;
                    case -2138110971:
                        return 1;
                    default:
                        this.showMessage(code);
                        this.showDialogWithListeners(
                                this.createButtonListener(3, 3),
                                this.createCancelListener(3));
                        break;
                }
                result = 4;
            }
        }
        return result;
    }

    /**
     * Releases the session at most once; the null check makes repeated calls harmless.
     */
    private void getDeviceType() {
        if (session != null) {
            int result = session.shutdownAll();
            session = null;
            Logger.markStep();
        }
    }


    @Override
    protected final void resumeIfPending() {
        // Any session still held is cleared and shut down before the base class resumes.
        if (session != null) {
            session.clearCache();
            getDeviceType();
        }
        super.resumeIfPending();
    }
}
