package com.ralverio.psstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import com.ralverio.psstore.ui.library.db.LibraryDBService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

/**
 * The host's part that Robolectric leaves out: it creates the app's own service when the app binds
 * it, and hands the intents the app starts it with to onStartCommand, as Android would.
 */
public final class Host {
    /**
     * Set by start; until then, deliverStartedServices drops LibraryDBService intents without
     * delivering them.
     */
    private static ServiceController<LibraryDBService> library;
    /**
     * Each delivered start gets the next id. start never resets it, so ids keep rising through the
     * process.
     */
    private static int startId;
    private static boolean holdDownloads;
    /** The download provider's responses still arriving, by row, and what arrives of them a round. */
    private static final Map<Long, InputStream> arriving = new HashMap<>();
    /**
     * Example: a 150,000-byte response takes one round to open, then chunks of 65,536, 65,536 and
     * 18,928 bytes.
     */
    private static final int CHUNK = 64 * 1024;

    private Host() {
    }

    public static void start(Application app) {
        // Streams left over from an earlier test would otherwise be read into rows that reuse the
        // same ids.
        arriving.clear();
        // the device's external storage is mounted and writable
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        android.os.Environment.getExternalStorageDirectory().mkdirs();
        // as Android creates the app's content providers when its process starts
        try {
            for (android.content.pm.ProviderInfo provider : app.getPackageManager().getPackageInfo(
                    app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
                // Acquiring a client makes Robolectric create the provider; the client itself is
                // not needed, so it is closed at once.
                app.getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The service must exist before the bind is registered, so that the app's bind receives
        // its binder.
        library = Robolectric.buildService(LibraryDBService.class).create();
        Intent bind = new Intent(app, LibraryDBService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LibraryDBService.class), library.get().onBind(bind));
    }

    /**
     * Lets the app's worker threads finish what they hold (a query bracketed by a provider
     * transaction) before the test's state is reset; call it from a test's @After.
     */
    public static void finish() {
        // Only worker loopers are idled here; settle runs the main looper.
        for (Looper looper : org.robolectric.shadows.ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
    }

    /** Delivers started-service intents and runs the main looper, its clock moving 25 ms a round. */
    public static void settle(Application app) throws InterruptedException {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // 20 rounds of 25 ms, which is half a second of host time per settle.
        for (int i = 0; i < 20; i++) {
            // the host's clock runs on as on a device, so delayed posts come due; a service start
            // reaches the service before what the main thread queues after it, as on a device
            long end = SystemClock.uptimeMillis() + 25;
            deliverStartedServices(app);
            // Runs the tasks already due, plus those scheduled up to this round's end; isZero
            // means nothing is scheduled.
            while (!looper.isIdle() || (!looper.getNextScheduledTaskTime().isZero()
                    && looper.getNextScheduledTaskTime().toMillis() <= end)) {
                looper.runOneTask();
                // A task may start the service; that start is delivered before the next task runs.
                deliverStartedServices(app);
            }
            // Brings the clock to the round's end even when the tasks finished early; it never
            // moves backwards.
            org.robolectric.shadows.ShadowSystemClock.advanceBy(
                    java.time.Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
            fireAlarms(app);
            if (!holdDownloads) {
                completeDownloads(app);
            }
            // Real time so the app's worker threads can progress, since the paused main looper
            // does not run them.
            Thread.sleep(25);
        }
    }

    private static void deliverStartedServices(Application app) {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (library != null && started.getComponent() != null
                    && LibraryDBService.class.getName().equals(started.getComponent().getClassName())) {
                // straight to the service: ServiceController would first run the main looper
                library.get().onStartCommand(started, 0, ++startId);
            }
        }
    }

    /** While held, settle leaves DownloadManager requests pending (a download still running). */
    public static void holdDownloads(boolean hold) {
        // start never clears this flag, so each test sets it as it needs.
        holdDownloads = hold;
    }

    /**
     * As Android's download provider: fetches each pending request's url into its destination, a
     * chunk a round (the row running, its total size from the response, the bytes so far), notifies
     * each change of the row, marks the row successful (failed on an HTTP error or a failed write)
     * and broadcasts DOWNLOAD_COMPLETE to the app.
     */
    public static void completeDownloads(Application app) {
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(dm);
        int left = shadow.getRequestCount();
        // Stops once every request has been seen; ids are scanned no higher than 10000.
        for (long id = 0; left > 0 && id < 10000; id++) {
            DownloadManager.Request request = shadow.getRequest(id);
            if (request == null) {
                continue;
            }
            left--;
            ShadowDownloadManager.ShadowRequest row = shadowOf(request);
            // Finished rows are skipped, so each row gets exactly one DOWNLOAD_COMPLETE.
            if (row.getStatus() == DownloadManager.STATUS_SUCCESSFUL || row.getStatus() == DownloadManager.STATUS_FAILED) {
                continue;
            }
            File out = new File(row.getDestination().getPath());
            InputStream in = arriving.remove(id);
            try {
                // The first round only opens the connection and empties the file; data starts
                // arriving the next round.
                if (in == null) {
                    HttpURLConnection http = (HttpURLConnection) new URL(row.getUri().toString()).openConnection();
                    if (http.getResponseCode() != 200) {
                        row.setStatus(DownloadManager.STATUS_FAILED);
                    } else {
                        out.getParentFile().mkdirs();
                        // Truncates any earlier file so that the appends start from empty.
                        Files.write(out.toPath(), new byte[0]);
                        arriving.put(id, http.getInputStream());
                        // This is -1 when the response gives no length; on success it is replaced
                        // by the file size.
                        row.setTotalSize(http.getContentLengthLong());
                        row.setStatus(DownloadManager.STATUS_RUNNING);
                    }
                } else {
                    byte[] chunk = in.readNBytes(CHUNK);
                    Files.write(out.toPath(), chunk, StandardOpenOption.APPEND);
                    row.setBytesSoFar(row.getBytesSoFar() + chunk.length);
                    // A short chunk means end of stream. A size that is an exact multiple of CHUNK
                    // finishes with a zero-length read in the next round.
                    if (chunk.length < CHUNK) {
                        in.close();
                        row.setTotalSize(out.length());
                        row.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                    } else {
                        arriving.put(id, in);
                    }
                }
            } catch (IOException e) {
                // The stream is not put back in arriving, so a failed row is never read again.
                row.setStatus(DownloadManager.STATUS_FAILED);
            }
            // Observers of both the app's view and the all-downloads view of the row hear the
            // change.
            for (Uri rows : new Uri[] {HostDownloadManager.CONTENT_URI, Uri.parse("content://downloads/all_downloads")}) {
                app.getContentResolver().notifyChange(ContentUris.withAppendedId(rows, id), null);
            }
            if (row.getStatus() == DownloadManager.STATUS_SUCCESSFUL || row.getStatus() == DownloadManager.STATUS_FAILED) {
                app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                        .setPackage(app.getPackageName()).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            }
        }
    }

    /** As Android's alarm manager: sends each alarm that has come due (an RTC one by the wall clock). */
    private static void fireAlarms(Application app) {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // RTC alarms are compared with wall-clock time; the other types with elapsed time
            // since boot.
            if (alarm.triggerAtTime <= (alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP
                    ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) {
                alarms.fireAlarm(alarm);
            }
        }
    }
}
