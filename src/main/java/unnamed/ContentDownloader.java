/*
 * Runs at most one background report thread at a time and hands its result code to a callback on
 * the main thread. A start method returns false while a worker is still set. The worker thread
 * sends its code as an empty message to the main-looper handler, and handleMessage calls the
 * callback and clears the worker so that the next start can succeed.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public final class ContentDownloader implements Handler.Callback {
    final Handler handler = new Handler(Looper.getMainLooper(), this);
    private final Context context;
    private DownloadCallback callback;
    private Thread worker;
    private boolean finished = false;
    private String version;

    public ContentDownloader(Context context) {
        super();
        this.context = context;
    }

    private synchronized void reset() {
        worker = null;
        callback = null;
        finished = false;
    }

    /**
     * Reads and caches the trimmed first line of the version.ver asset. An empty line or a read
     * error leaves the cache null, so the next call reads the asset again.
     */
    final String readVersion() {
        if (version == null) {
            Resources res = context.getResources();
            final AssetManager mgr = res.getAssets();
            BufferedReader reader = null;
            try {
                InputStream stream = mgr.open("version.ver");
                Charset utf8 = Charset.forName("UTF-8");
                reader = new BufferedReader(new InputStreamReader(stream, utf8));
                String line = reader.readLine();
                if (!TextUtils.isEmpty(line)) {
                    version = line.trim();
                }
            }
            catch (IOException e) {
                version = null;
            }
        }
        return version;
    }

    public final synchronized boolean startMetaDownload(String title, String locale, DownloadCallback callback, ReportReason reason) {
        if (worker != null) {
            return false;
        }

        this.callback = callback;
        worker = new MetaDownloadThread(this, title, locale, reason);
        worker.start();
        return true;
    }

    public final synchronized boolean startDescriptionDownload(String title, String locale, DownloadCallback callback, String key) {
        if (worker != null) {
            return false;
        }

        this.callback = callback;
        worker = new DescriptionDownloadThread(this, title, locale, key);
        worker.start();
        return true;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // The callback gets the code carried in the message's what field; reset runs even without
        // a callback, so the downloader is free again.
        if (callback != null && !finished) {
            callback.onResult(message.what);
        }
        reset();
        return true;
    }
}
