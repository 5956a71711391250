package com.ralverio.psstore.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.ralverio.psstore.Host;
import com.ralverio.psstore.InitApplicationActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.SignIn;
import com.ralverio.psstore.ui.library.LocalLibraryUtils;
import com.ralverio.psstore.ui.psmui.DownloadActivity2;
import com.ralverio.psstore.util.DownloadFileUtil;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.StatusHolder;
import com.ralverio.psstore.util.VersionFile;
import com.ralverio.psstore.util.VersionFileFetcher;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.StandIns;

/** Content download: DownloadActivity2's chain, then GameDownloadManager on DownloadManager to the library row. */
@RunWith(RobolectricTestRunner.class)
public class ContentDownloadTest {
    private static final String KEY = "NPNA00002_00";
    private static final String TITLE = "NPNA00002";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIns.start(app);
        Host.start(app);
        // the manager is a process singleton: each test starts with a fresh one, as a fresh process would
        Constructor<GameDownloadManager> c = GameDownloadManager.class.getDeclaredConstructor();
        c.setAccessible(true);
        Field f = GameDownloadManager.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        f.set(null, c.newInstance());
        // the app's start-up steps run first, as the base activity has them run before any screen
        if (!GlobalState.getServiceLocator().isAllFinished()) {
            Robolectric.buildActivity(InitApplicationActivity.class,
                    new Intent(app, InitApplicationActivity.class)).setup();
            for (int i = 0; i < 60 && !GlobalState.getServiceLocator().isAllFinished(); i++) {
                Host.settle(app);
            }
        }
        assertTrue("start-up steps did not finish: " + (ShadowDialog.getLatestDialog() == null ? null
                : ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()), GlobalState.getServiceLocator().isAllFinished());
    }

    @After
    public void tearDown() {
        Host.holdDownloads(false);
        Host.finish();
        StandIns.stop();
    }

    /** What DownloadGameCommand hands on: the download info filled from the version file. */
    private GameDownloadInfo2 requestDownload() throws Exception {
        StatusHolder status = new StatusHolder();
        VersionFile version = VersionFileFetcher.fetchVersionFile(KEY, status);
        assertNotNull("version file error " + status.getErrorCode(), version);
        GameDownloadInfo2 info = new GameDownloadInfo2();
        info.setProductName("Sky Fighter");
        info.setTitle("Sky Fighter");
        info.setContentId(KEY);
        info.setDestination(version.getFileName());
        info.setFileSize(version.getPackageSize());
        info.setUrl(version.getUrl());
        info.setVersion(KEY);
        DownloadFileUtil.requestInstall(app, info);
        Host.settle(app);
        GameDownloadManager.getInstance().enqueue(app, info);
        Host.settle(app);
        return info;
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private Cursor row(String table, String... columns) {
        return app.getContentResolver().query(Uri.parse("content://com.ralverio.psstore.lib.db/arg/" + table),
                columns, "title_id=?", new String[] {TITLE}, null);
    }

    @Test
    public void downloadEnqueuesTheStoreUrlAndInstallsIntoTheLibraryWhenComplete() throws Exception {
        Host.holdDownloads(true);
        requestDownload();
        assertEquals(1, downloads().getRequestCount());
        DownloadManager.Request request = downloads().getRequest(1);
        assertEquals("http://127.0.0.1:8080/sec.np.cdn.example/store/np/" + KEY + "/" + KEY + ".pkg",
                shadowOf(request).getUri().toString());
        try (Cursor c = row("DownloadTable", "stat", "dlm_id")) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
            assertEquals(1, c.getLong(1));
        }

        // the network changes while the download runs: the system tells the app's receivers
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.settle(app);
        Host.holdDownloads(false);
        for (int i = 0; i < 10 && !new File(LocalLibraryUtils.getAppInfoPath(app, TITLE)).exists(); i++) {
            Host.settle(app);
        }
        Host.settle(app);
        assertTrue(new File(LocalLibraryUtils.getPsmDirectory(app, TITLE), "Application/app.exe").exists());
        try (Cursor c = row("DownloadTable", "stat", "enable")) {
            assertTrue(c.moveToFirst());
            assertEquals(3, c.getInt(0));
            assertEquals(0, c.getInt(1));
        }
        try (Cursor c = row("LibraryTable", "reg_date")) {
            assertTrue(c.moveToFirst());
            assertTrue(c.getLong(0) > 0);
        }
        try (Cursor c = row("MetaDataTable", "app_name", "app_ver")) {
            assertTrue(c.moveToFirst());
            assertEquals("Sky Fighter", c.getString(0));
            assertEquals("1.00", c.getString(1));
        }
    }

    @Test
    public void cancelRemovesTheRequestAndTheRequestedRow() throws Exception {
        Host.holdDownloads(true);
        requestDownload();
        assertEquals(1, downloads().getRequestCount());

        GameDownloadManager.getInstance().cancelDownload(app, TITLE);
        Host.settle(app);
        assertEquals(0, downloads().getRequestCount());
        try (Cursor c = row("DownloadTable", "stat")) {
            assertFalse(c.moveToFirst());
        }
        assertFalse(new File(LocalLibraryUtils.getPsmDirectory(app, TITLE)).exists());
    }

    private String startDownloadScreen() throws Exception {
        Intent intent = DownloadActivity2.createIntent(app, "Sky Fighter", "Sky Fighter", KEY, null, null, null, "Example Games");
        Robolectric.buildActivity(DownloadActivity2.class, intent).setup();
        AlertDialog dialog = null;
        for (int i = 0; i < 20 && dialog == null; i++) {
            Host.settle(app);
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                    && !app.getString(R.string.msg_preparing_download_pls_wait).equals(((TextView) ShadowDialog.getLatestDialog()
                            .findViewById(android.R.id.message)).getText().toString())) {
                dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        assertNotNull("no message shown", dialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void refusedLicenceEndsInTheAppsErrorWithoutADownload() throws Exception {
        SignIn.signIn(app);
        // the DRM stand-ins refuse the device's key for the licence: the app's general error with that code
        assertEquals(app.getString(R.string.msg_error_general) + "\n(80222001)", startDownloadScreen());
        assertEquals(0, downloads().getRequestCount());
        try (Cursor c = row("DownloadTable", "stat")) {
            assertFalse(c.moveToFirst());
        }
    }

    @Test
    public void storageThatCannotBeUsedGivesTheAppsMessage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(app.getString(R.string.msg_error_cannot_download_cannot_access_storage), startDownloadScreen());
        assertEquals(0, downloads().getRequestCount());
    }
}

