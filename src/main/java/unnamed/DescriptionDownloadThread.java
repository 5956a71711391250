/*
 * Worker thread that passes the console id, the cached app version, the title, the locale and the
 * key to LicenseRequester.reportProblem, then sends the resulting code to the downloader's
 * handler. Without a version string it skips the request and sends a fixed error code.
 */
package unnamed;

import android.text.TextUtils;

final class DescriptionDownloadThread extends Thread {
    final ContentDownloader owner;
    final String apiKey;
    final String locale;
    final String title;

    DescriptionDownloadThread(ContentDownloader owner, String title, String locale, String apiKey) {
        super();
        this.owner = owner;
        this.title = title;
        this.locale = locale;
        this.apiKey = apiKey;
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
            code = LicenseRequester.reportProblem(consoleId, version, title, locale, apiKey);
        }
        owner.handler.sendEmptyMessage(code);
    }
}
