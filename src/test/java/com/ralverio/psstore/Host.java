package com.ralverio.psstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.ralverio.psstore.ui.library.db.LibraryDBService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The host's part that Robolectric leaves out: it creates the app's own service when the app binds
 * it, and hands the intents the app starts it with to onStartCommand, as Android would.
 */
public final class Host {
    private static ServiceController<LibraryDBService> library;
    private static int startId;
    private static boolean holdDownloads;

    private Host() {
    }

    public static void start(Application app) {
        // the device's external storage is mounted and writable
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        android.os.Environment.getExternalStorageDirectory().mkdirs();
        // as Android creates the app's content providers when its process starts
        try {
            for (android.content.pm.ProviderInfo provider : app.getPackageManager().getPackageInfo(
                    app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
                app.getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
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
        for (Looper looper : org.robolectric.shadows.ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
    }

    /** Delivers started-service intents and runs the main looper, its clock moving 25 ms a round. */
    public static void settle(Application app) throws InterruptedException {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 20; i++) {
            // the host's clock runs on as on a device, so delayed posts come due; a service start
            // reaches the service before what the main thread queues after it, as on a device
            long end = SystemClock.uptimeMillis() + 25;
            deliverStartedServices(app);
            while (!looper.isIdle() || (!looper.getNextScheduledTaskTime().isZero()
                    && looper.getNextScheduledTaskTime().toMillis() <= end)) {
                looper.runOneTask();
                deliverStartedServices(app);
            }
            org.robolectric.shadows.ShadowSystemClock.advanceBy(
                    java.time.Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
            if (!holdDownloads) {
                completeDownloads(app);
            }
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
        holdDownloads = hold;
    }

    /**
     * As Android's download provider: fetches each pending request's url into its destination,
     * marks the row successful (failed on an HTTP error or a failed write) and broadcasts
     * DOWNLOAD_COMPLETE to the app.
     */
    public static void completeDownloads(Application app) {
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(dm);
        int left = shadow.getRequestCount();
        for (long id = 0; left > 0 && id < 10000; id++) {
            DownloadManager.Request request = shadow.getRequest(id);
            if (request == null) {
                continue;
            }
            left--;
            ShadowDownloadManager.ShadowRequest row = shadowOf(request);
            if (row.getStatus() == DownloadManager.STATUS_SUCCESSFUL || row.getStatus() == DownloadManager.STATUS_FAILED) {
                continue;
            }
            try {
                HttpURLConnection http = (HttpURLConnection) new URL(row.getUri().toString()).openConnection();
                if (http.getResponseCode() != 200) {
                    row.setStatus(DownloadManager.STATUS_FAILED);
                } else {
                    File out = new File(row.getDestination().getPath());
                    out.getParentFile().mkdirs();
                    try (InputStream in = http.getInputStream()) {
                        Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    row.setTotalSize(out.length());
                    row.setBytesSoFar(out.length());
                    row.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                }
                http.disconnect();
            } catch (IOException e) {
                row.setStatus(DownloadManager.STATUS_FAILED);
            }
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .setPackage(app.getPackageName()).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
    }
}
