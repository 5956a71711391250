/*
 * Downloads a content URL after checking it against a ContentCenter session. With storage mounted
 * and the session initialised, a successful content-info lookup starts fetchContent immediately.
 * Otherwise loadSecondary runs first, and DownloadResultListener starts the fetch on code 0. The
 * session field is shared with both listeners, which call releaseSession, and resumeIfPending
 * clears and frees any session still open.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

public class DownloadCommand2 extends ResultCommand {
    static final String TAG = DownloadCommand2.class.getSimpleName();

    private ContentCenter session;

    public DownloadCommand2() {
        super(1030);
    }

    @Override
    protected final int execute() {
        Logger.markStep();
        saveSelection();

        DownloadRequest spec = (DownloadRequest) getSpec();
        long contentID = spec.getDownloadId();
        String url = spec.getUrl();
        int result;
        if (!StorageUtils.isExternalStorageMounted()) {
            showMessage(-2146955238);
            result = 2;
        } else {
            session = new ContentCenter();
            int code = session.init(getContext());
            // Init codes 0 and -2138110964 continue; any other code is shown and the session
            // released before returning 2.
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
            ResultCode cr = session.getContentInfo(contentID);
            code = cr.getCode();
            Logger.markStep();
            // Both branches return 4 because the outcome arrives later through
            // DownloadResultListener or DownloadErrorListener.
            if (!cr.isSuccess()) {
                session.loadSecondary(new DownloadResultListener(this));
                result = 4;
            } else {
                startDownload(url);
                result = 4;
            }
        }
        return result;
    }

    /**
     * Needs an open session; every outcome, including code 0, comes back through
     * DownloadErrorListener, which releases the session.
     */
    void startDownload(String url) {
        session.fetchContent(url,  new DownloadErrorListener(this));
    }

    final void releaseSession() {
        if (session != null) {
            int result = session.shutdownAll();
            Logger.markStep();
            session = null;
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
