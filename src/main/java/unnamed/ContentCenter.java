/*
 * Front end to one store object: queries pass straight through, while key loads, content fetches
 * and cache clearing run on a single-thread executor and report back through the main-thread
 * handler. A static busy flag, tested and set under the class lock, allows only one load or fetch
 * at a time across all instances, and every path that ends one clears it. init must run first,
 * because it creates the executor used by the load, fetch, clear and shutdown methods.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class ContentCenter {
    private static final String TAG = ContentCenter.class.getSimpleName();

    final PsmDrmManager store = new PsmDrmManager();
    ExecutorService executor;
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shared by all instances; volatile so that a reset made on the executor thread is seen by the
     * next caller's check.
     */
    static volatile boolean running = false;

    /**
     * Returns the absolute path of a "psm" folder under the external files directory, ending in a
     * separator, or null when no external storage is available; the folder is not created here.
     */
    public static String getExternalDir(Context context) {
        File externalDir = context.getExternalFilesDir(null);
        if (externalDir == null) {
            return null;
        }
        String path = new File(externalDir, "psm").getAbsolutePath();
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        return path;
    }

    public final int getContentState(String title) {
        return store.unregister(title);
    }

    public final ResultCode getContentInfo(long clientNo) {
        return store.getLicenseInfo(clientNo);
    }

    public static String getKdcDirectory(Context context) {
        File filesDir = context.getFilesDir();
        String path = new File(filesDir, "kdc").getAbsolutePath();
        if (!path.endsWith(File.separator)) {
            path += File.separator;

        }
        return path;
    }

    public final boolean hasContent(long clientNo) {
        return store.isLicenseValid(clientNo);
    }

    void postResult(ResultListener2 listener, int status, KeyInfo result) {
        if (listener != null) {
            mainHandler.post(new ResultNotifier(this, listener, status, result));
        }
    }

    /**
     * A task the shut-down executor refuses clears the busy flag again, so later loads are not
     * refused as busy.
     */
    private void execute(Runnable task) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            running = false;
            throw e;
        }
    }

    /**
     * Test-and-set under the class lock: a caller that arrives while an operation runs gets the
     * busy code posted back and queues nothing.
     */
    public final void loadPrimary(ResultListener2 listener) {
        synchronized (ContentCenter.class) {
            if (running) {
                postResult(listener, -2145386495, null);
                return;
            } else {
                running = true;
            }
        }
        execute(new PrimaryLoadTask(this, listener));
    }

    public final void loadSecondary(ResultListener2 listener) {
        synchronized (ContentCenter.class) {
            if (running) {
                postResult(listener, -2145386495, null);
                return;
            } else {
                running = true;
            }
        }
        execute(new SecondaryLoadTask(this, listener));
    }

    public final void loadTertiary(ResultListener2 listener) {
        synchronized (ContentCenter.class) {
            if (running) {
                postResult(listener, -2145386495, null);
                return;
            } else {
                running = true;
            }
        }
        execute(new TertiaryLoadTask(this, listener));
    }

    /**
     * The executor stops taking new tasks, but queued ones may still run; the status from
     * releasing the store is returned.
     */
    public final synchronized int shutdownAll() {
        executor.shutdown();
        return store.release();
    }

    /**
     * Stops the running operation: queued and running tasks are interrupted and the busy flag is
     * cleared, so their callbacks do not arrive.
     */
    public final synchronized void cancel() {
        if (executor != null) {
            executor.shutdownNow();
        }
        running = false;
    }

    public final ValidationResult getContentByKey(String key) {
        return store.checkLicense(key);
    }

    public final TimedResultCode getContentItem(long timestamp, String label) {
        return store.getLicenseDetail(timestamp, label);
    }

    /**
     * Neither checks nor sets the busy flag, and it bypasses the rejection handling in execute.
     */
    public final void clearCache() {
        executor.execute(new ClearCacheTask(this));
    }

    void postError(ErrorListener listener, String key, int code) {
        if (listener != null) {
            mainHandler.post(new ErrorNotifier(this, listener, key, code));
        }
    }

    /**
     * Creates a new executor on each call; the external directory passed on may be null.
     */
    public final synchronized int init(Context context) {
        executor = Executors.newSingleThreadExecutor();
        String externalDir = getExternalDir(context);
        String kdcDirectory = getKdcDirectory(context);
        return store.init(externalDir, kdcDirectory, context);
    }

    public final void fetchContent(String contentId, ErrorListener listener) {
        synchronized (ContentCenter.class) {
            if (running) {
                postError(listener, contentId, -2145386495);
                return;
            } else {
                running = true;
            }
        }
        // The flag is already set, so each rejected id must clear it before throwing, or every
        // later operation would be refused as busy.
        if (TextUtils.isEmpty(contentId)) {
            running = false;
            throw new IllegalArgumentException("Content ID is null.");
        }
        // Example: "A-B-C" gives three parts and title "A-B"; "A-B" or "A-B-C-D" is rejected.
        String[] parts = contentId.split("-");
        if (parts.length != 3) {
            running = false;
            throw new IllegalArgumentException("Conten ID is not valid.");
        }
        String title = parts[0] + "-" + parts[1];

        String region = NavServiceManager2.INSTANCE.getRegionCode();
        // ContentFetchCallback ends the operation: it either stores the data on the executor or
        // reports the error code.
        RequestDispatcher.INSTANCE.fetchSimple(title, region, new ContentFetchCallback(this, listener, contentId));
    }
}
