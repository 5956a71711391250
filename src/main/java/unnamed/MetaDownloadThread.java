/*
 * Worker thread like DescriptionDownloadThread, except that it passes a ReportReason instead of a
 * key to LicenseRequester.reportProblem for the app id and region. It then sends the result code
 * to the downloader's handler; when the version is missing, it sends a fixed error code instead.
 */
package unnamed;

import android.text.TextUtils;

final class MetaDownloadThread extends Thread {
    final ContentDownloader owner;
    final ReportReason listener;
    final String region;
    final String appId;

    MetaDownloadThread(ContentDownloader owner, String appId, String region, ReportReason listener) {
        super();
        this.owner = owner;
        this.appId = appId;
        this.region = region;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int code;
        String version = owner.readVersion();
        if (TextUtils.isEmpty(version)) {
            code = -2146959280;
        }
        else {
            String consoleId = NavServiceManager2.INSTANCE.getConsoleId();
            code = LicenseRequester.reportProblem(consoleId, version, appId, region, listener);
        }
        owner.handler.sendEmptyMessage(code);
    }
}
