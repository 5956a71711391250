/*
 * Tests the download list and the entitlement download screen against the server set up by
 * StandIns. Before each test, setUp starts StandIns, Host and SignIn and signs in. Each test
 * grants entitlements or leaves the account owning nothing, builds an activity, and calls
 * Host.settle for up to 20 rounds until the expected view state, started intent or dialog appears.
 * If a wait times out, the assertions that follow fail. tearDown finishes Host before it stops
 * StandIns.
 */
package com.ralverio.psstore.ui.store;

import static com.ralverio.psstore.ui.start.StartTestSupport.dialogMessage;
import static com.ralverio.psstore.ui.start.StartTestSupport.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralverio.psstore.Host;
import com.ralverio.psstore.R;
import com.ralverio.psstore.SignIn;
import com.ralverio.psstore.ui.main.PsmMainActivity;
import com.ralverio.psstore.ui.psmui.DownloadActivity2;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

/**
 * The download list (the signed-in account's service entitlements as the store answers them) and the
 * entitlement download (DownloadActivity: the signed package manifest, the download, the MD5 check,
 * the hand-off to the package installer).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadListTest {
    /**
     * Title id shared by several tests; entitlement() gets this id with "-U001" appended, which
     * serves as both the entitlement and the SKU id.
     */
    private static final String SKY_FIGHTER = "UP0001-NPNA00002_00-SKYFIGHTER000000";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIns.start(app);
        Host.start(app);
        SignIn.startUp(app);
        SignIn.signIn(app);
    }

    @After
    public void tearDown() {
        // Runs in the reverse of the start order in setUp, Host first and then StandIns.
        Host.finish();
        StandIns.stop();
    }

    @Test
    public void accountOwningNothingGetsTheEmptyList() throws Exception {
        ActivityController<DownloadListActivity> screen = Robolectric.buildActivity(DownloadListActivity.class).setup();
        DownloadListActivity activity = screen.get();
        // Loops until the empty-result layout exists and is visible. The null check is needed
        // because the view may not be bound on the first rounds.
        for (int i = 0; i < 20 && !(activity.noSearchResultLayout != null
                && activity.noSearchResultLayout.getVisibility() == View.VISIBLE); i++) {
            Host.settle(app);
        }
        // With no entitlements the screen must stay open and show its empty state instead of
        // closing.
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.noSearchResultLayout.getVisibility());
        assertEquals(View.GONE, activity.listView.getVisibility());
        assertEquals(0, activity.itemAdapter.getCount());
    }

    @Test
    public void grantedTitleIsListedWithItsSizeAndPublisher() throws Exception {
        // Calls StandIns.start again and grants SKY_FIGHTER on the object it returns, before the
        // list activity is built and fetches its entitlements.
        StandIns.start(app).grant(SKY_FIGHTER);
        DownloadListActivity activity = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        for (int i = 0; i < 20 && (activity.itemAdapter == null || activity.itemAdapter.getCount() == 0); i++) {
            Host.settle(app);
        }
        assertEquals(1, activity.itemAdapter.getCount());
        // A null convertView makes the adapter inflate a new row; texts(row) collects the row's
        // texts in order: title, size, publisher, button label.
        View row = activity.itemAdapter.getView(0, null, activity.listView);
        assertEquals(List.of("Sky Fighter", "8192KB", "Example Games", "Download"), texts(row));
    }

    @Test
    public void ownedEntitlementIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        StandIns.start(app).grant(SKY_FIGHTER);
        // Starts DownloadActivity directly with the intent entitlement() builds, so the list
        // screen is not involved.
        Activity download = Robolectric.buildActivity(DownloadActivity.class, entitlement(SKY_FIGHTER + "-U001")).setup().get();
        Intent install = null;
        // Each round settles Host and then takes the next started intent; the first one expected
        // is the hand-off to ActionInstallPackageActivity.
        for (int i = 0; i < 20 && install == null; i++) {
            Host.settle(app);
            install = shadowOf(download).getNextStartedActivity();
        }
        assertNotNull("no hand-off to the installer", install);
        assertEquals(ActionInstallPackageActivity.class.getName(), install.getComponent().getClassName());
        Activity handOff = Robolectric.buildActivity(ActionInstallPackageActivity.class, install).setup().get();
        // Building the hand-off activity is enough for it to start the ACTION_INSTALL_PACKAGE
        // intent, which is read straight away with no settling.
        Intent installer = shadowOf(handOff).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, installer.getAction());
        // the package the stand-in serves, as downloaded
        byte[] served;
        // Reads the same resource the server serves from the test classpath, so it can be compared
        // byte for byte with the downloaded file.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("stubs/cdn/downloads.example/pss/store/apk/skyfighter.apk")) {
            served = in.readAllBytes();
        }
        // The installer intent's data URI path is read as a local file and must match the served
        // bytes exactly.
        assertArrayEquals(served, Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
    }

    @Test
    public void entitlementTheAccountDoesNotOwnEndsInTheAppsError() throws Exception {
        // No grant is made, so the account does not own this entitlement.
        Activity download = Robolectric.buildActivity(DownloadActivity.class, entitlement(SKY_FIGHTER + "-U001")).setup().get();
        Dialog shown = null;
        for (int i = 0; i < 20 && shown == null; i++) {
            Host.settle(app);
            Dialog d = ShadowDialog.getLatestDialog();
            // A dialog counts only if it is showing and has the standard message view. Otherwise
            // shown stays null and the loop goes on.
            shown = d != null && d.isShowing() && d.findViewById(android.R.id.message) != null ? d : null;
        }
        assertNotNull(shown);
        assertTrue(((TextView) shown.findViewById(android.R.id.message)).getText().toString().contains("8008102F"));
        // Besides the error code in the message, nothing may have been started and no
        // DownloadManager request enqueued.
        assertNull(shadowOf(download).getNextStartedActivity());
        assertEquals(0, shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount());
    }

    @Test
    public void downloadOfAnOwnedTitleGoesOnToTheLicenceStep() throws Exception {
        // Grants a different title from SKY_FIGHTER; the list is then expected to hold this single
        // row.
        StandIns.start(app).grant("UP0002-NPNA00004_00-WORDGARDEN000000");
        // the list is opened from the main screen's menu, which queues its row actions
        Robolectric.buildActivity(PsmMainActivity.class).setup();
        DownloadListActivity activity = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        for (int i = 0; i < 20 && (activity.itemAdapter == null || activity.itemAdapter.getCount() == 0); i++) {
            Host.settle(app);
        }
        // Row 0 is the only granted title, and a freshly inflated row's download button is
        // clicked.
        activity.itemAdapter.getView(0, null, activity.listView).findViewById(R.id.button_download).performClick();
        Intent started = null;
        for (int i = 0; i < 20 && started == null; i++) {
            Host.settle(app);
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(DownloadActivity2.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(DownloadActivity2.class, started).setup();
        String preparing = app.getString(R.string.msg_preparing_download_pls_wait);
        String message = null;
        // Waits until the dialog message is set and has moved past the "preparing" text, so the
        // final message is captured rather than the progress one.
        for (int i = 0; i < 20 && (message == null || message.equals(preparing)); i++) {
            Host.settle(app);
            message = dialogMessage();
        }
        // the DRM stand-in refuses the licence: the app's general error with that code
        assertEquals(app.getString(R.string.msg_error_general) + "\n(80222001)", message);
    }

    /** What the download list hands DownloadActivity for an entitlement. */
    private Intent entitlement(String entitlementId) {
        // Puts the same id in both entitlement_id and sku_id, and always uses "Sky Fighter" as
        // app_name whatever id is passed.
        return new Intent(app, DownloadActivity.class).putExtra("entitlement_id", entitlementId)
                .putExtra("app_name", "Sky Fighter").putExtra("sku_id", entitlementId);
    }
}
