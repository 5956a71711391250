package com.ralverio.psstore.ui.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralverio.psstore.Host;
import com.ralverio.psstore.InitApplicationActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.library.db.LibraryDBService;
import com.ralverio.psstore.ui.library.db.LibraryMediaActionReceiver;
import com.ralverio.psstore.ui.main.PsmMainActivity;
import com.ralverio.psstore.util.GlobalState;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

/**
 * The library page (page 0 of the main screen) over the library service: titles found on storage by
 * a seek, their order, and deleting one.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalLibraryTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIns.start(app);
        Host.start(app);
        // the app's start-up steps run first (their locale step gives the seek its language and
        // region), as the base activity has them run before any screen
        if (!GlobalState.getServiceLocator().isAllFinished()) {
            Robolectric.buildActivity(InitApplicationActivity.class, new Intent(app, InitApplicationActivity.class)).setup();
            for (int i = 0; i < 60 && !GlobalState.getServiceLocator().isAllFinished(); i++) {
                Host.settle(app);
            }
        }
        assertTrue("start-up steps did not finish", GlobalState.getServiceLocator().isAllFinished());
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    @Test
    public void seekListsTitleWithNameAndDeveloper() throws Exception {
        listMode();
        writeTitle("NPXX00001", "Pong Deluxe", "Pong", "Acme Games");
        seek();

        PsmMainActivity activity = startMain();
        assertEquals(0, GlobalState.getMainScreen().getCurrentPageId());
        LocalLibraryFragment page = libraryPage(activity);
        assertEquals(View.VISIBLE, page.listView.getVisibility());
        assertEquals(List.of("NPXX00001"), titleIds(page));
        View row = rowView(page, 0);
        assertEquals("Pong Deluxe", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("Acme Games", ((TextView) row.findViewById(R.id.dev)).getText().toString());
    }

    @Test
    public void sortByNameOrdersTitles() throws Exception {
        writeTitle("NPXX00001", "Zeta Quest", "Zeta", "Acme Games");
        writeTitle("NPXX00002", "Alpha Run", "Alpha", "Acme Games");
        seek();
        // Zeta Quest was played, so by last play (the default order) it comes first
        LibraryDBService.updateLastPlay(app, "NPXX00001", System.currentTimeMillis());
        run(500);

        PsmMainActivity activity = startMain();
        LocalLibraryFragment page = libraryPage(activity);
        assertEquals(List.of("NPXX00001", "NPXX00002"), titleIds(page));

        // the Sort option of the page's menu
        page.onOptionsItemSelected(new RoboMenuItem(R.id.option_sort));
        run(300);
        Dialog sort = ShadowDialog.getLatestDialog();
        assertTrue(sort instanceof SortDialog);
        sort.findViewById(R.id.sort_name).performClick();
        run(500);

        assertEquals(List.of("NPXX00002", "NPXX00001"), titleIds(page));
        assertEquals(1, app.getSharedPreferences("LocalLibrary", Context.MODE_PRIVATE).getInt("sortType", -1));
    }

    @Test
    public void deleteRemovesRowAndFolder() throws Exception {
        writeTitle("NPXX00001", "Pong Deluxe", "Pong", "Acme Games");
        writeTitle("NPXX00002", "Alpha Run", "Alpha", "Acme Games");
        seek();
        PsmMainActivity activity = startMain();
        LocalLibraryFragment page = libraryPage(activity);
        ContentValues pong = (ContentValues) page.adapter.getItem(1 + titleIds(page).indexOf("NPXX00001"));

        Bundle extras = new Bundle();
        extras.putParcelable("data", pong);
        GlobalState.getMainScreen().showDialogFragment(10005, extras, LibraryDialogFactory.createDialogProvider(page));
        run(300);
        Dialog delete = ShadowDialog.getLatestDialog();
        assertTrue(delete instanceof DeleteDialog);
        assertEquals("Pong Deluxe", ((TextView) delete.findViewById(R.id.name)).getText().toString());
        delete.findViewById(R.id.btn_yes).performClick();
        run(1500);

        assertFalse(new File(LocalLibraryUtils.getPsmDirectory(app, "NPXX00001")).exists());
        assertEquals(0, rows("LibraryTable", "NPXX00001") + rows("MetaDataTable", "NPXX00001")
                + rows("DownloadTable", "NPXX00001"));
        assertEquals(List.of("NPXX00002"), titleIds(page));
        // the home-screen shortcut of the deleted title is removed too
        Intent uninstall = lastBroadcast("com.android.launcher.action.UNINSTALL_SHORTCUT");
        assertNotNull(uninstall);
        assertEquals("NPXX00001", ((Intent) uninstall.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getStringExtra("titleId"));
    }

    @Test
    public void folderWhoseTitleIdBreaksThePatternIsNotAdded() throws Exception {
        writeTitle("NPXX00001", "Pong Deluxe", "Pong", "Acme Games");
        writeTitle("npxx00002", "Lower Case", "Lower", "Acme Games");
        writeTitle("NPXX0003", "Too Short", "Short", "Acme Games");
        seek();

        assertEquals(1, rows("LibraryTable", "NPXX00001"));
        assertEquals(1, count("LibraryTable"));
        assertEquals(1, count("MetaDataTable"));
        PsmMainActivity activity = startMain();
        assertEquals(List.of("NPXX00001"), titleIds(libraryPage(activity)));
    }

    @Test
    public void infoDialogCreatesHomeScreenShortcutThatStartsTheTitle() throws Exception {
        writeTitle("NPXX00001", "Pong Deluxe", "Pong", "Acme Games");
        seek();
        PsmMainActivity activity = startMain();
        LocalLibraryFragment page = libraryPage(activity);
        // the pre-info screen (long press) answers with the title's row; the page opens its info dialog
        Intent answer = new Intent().putExtra("data", (ContentValues) page.adapter.getItem(1));
        page.onActivityResult(2, android.app.Activity.RESULT_OK, answer);
        run(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InfoDialog);

        ShadowDialog.getLatestDialog().findViewById(R.id.create_shortcut).performClick();
        run(300);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint instanceof ShortcutHintDialog);
        ((android.widget.CheckBox) hint.findViewById(R.id.check_not_display_again)).setChecked(true);
        hint.findViewById(R.id.button_ok).performClick();
        run(300);

        Intent shortcut = lastBroadcast("com.android.launcher.action.INSTALL_SHORTCUT");
        assertNotNull(shortcut);
        assertEquals("Pong", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertNotNull(shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
        Intent start = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("com.ralverio.psm.intent.action.START_CONTENT", start.getAction());
        assertEquals("NPXX00001", start.getStringExtra("titleId"));
        assertEquals(Uri.parse("psgmpsm:play?titleId=NPXX00001"), start.getData());

        // "do not show again": the next shortcut is made at once, without the hint
        shadowOf(app).clearBroadcastIntents();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof InfoDialog);
        info.findViewById(R.id.create_shortcut).performClick();
        run(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InfoDialog);
        assertNotNull(lastBroadcast("com.android.launcher.action.INSTALL_SHORTCUT"));
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private void listMode() {
        app.getSharedPreferences("LocalLibrary", Context.MODE_PRIVATE).edit().putBoolean("isList", true).commit();
    }

    /** A title folder as installed on the device: psm/TITLEID/Application/app.info. */
    private void writeTitle(String titleId, String name, String shortName, String developer) throws IOException {
        File dir = new File(LocalLibraryUtils.getPsmDirectory(app, titleId), "Application");
        assertTrue(dir.mkdirs());
        try (FileWriter w = new FileWriter(new File(dir, "app.info"))) {
            w.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<app_info>\n  <app_version>1.00</app_version>\n"
                    + "  <name locale=\"en-US\" short=\"" + shortName + "\">" + name + "</name>\n"
                    + "  <developer>" + developer + "</developer>\n</app_info>\n");
        }
    }

    /** Storage is mounted: the app's receiver starts the library service's seek. */
    private void seek() throws Exception {
        new LibraryMediaActionReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
        run(1500);
    }

    private PsmMainActivity startMain() throws Exception {
        PsmMainActivity activity = Robolectric.buildActivity(PsmMainActivity.class).setup().get();
        run(1000);
        return activity;
    }

    private static LocalLibraryFragment libraryPage(PsmMainActivity activity) {
        return (LocalLibraryFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0");
    }

    /** The titles the page's adapter shows, in order (position 0 is the store link). */
    private static List<String> titleIds(LocalLibraryFragment page) {
        List<String> ids = new ArrayList<>();
        for (int i = 1; i < page.adapter.getCount(); i++) {
            ids.add(((ContentValues) page.adapter.getItem(i)).getAsString("LibraryTable.title_id"));
        }
        return ids;
    }

    private static View rowView(LocalLibraryFragment page, int index) {
        ListAdapter adapter = page.listView.getAdapter();
        // the list has the action-bar pad as its header, then the store link, then the titles
        return adapter.getView(page.listView.getHeaderViewsCount() + 1 + index, null, page.listView);
    }

    private int rows(String table, String titleId) {
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.ralverio.psstore.lib.db/arg/" + table),
                null, "title_id=?", new String[] {titleId}, null)) {
            return c.getCount();
        }
    }

    private int count(String table) {
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.ralverio.psstore.lib.db/arg/" + table),
                null, null, null, null)) {
            return c.getCount();
        }
    }

    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                found = i;
            }
        }
        return found;
    }

    private static void run(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Host.settle(RuntimeEnvironment.getApplication());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
