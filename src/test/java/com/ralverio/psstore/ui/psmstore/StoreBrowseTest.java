package com.ralverio.psstore.ui.psmstore;

import static com.ralverio.psstore.ui.start.StartTestSupport.find;
import static com.ralverio.psstore.ui.start.StartTestSupport.follow;
import static com.ralverio.psstore.ui.start.StartTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.ralverio.psstore.Host;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.main.PsmMainActivity;
import com.ralverio.psstore.util.GlobalState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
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
 * Browsing the store page (page 1 of the main screen) against the stand-in catalogue
 * (stubs/data/catalogue.properties): the store runs its start-up steps (update check, sign-in),
 * (signed in first, as the other store tests are), then shows the top category; its sub-categories become buttons, its titles the grid.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreBrowseTest {
    private Application app;
    private ActivityController<PsmMainActivity> mainController;
    private PsmMainActivity main;

    @Before
    public void openStorePage() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIns.start(app);
        Host.start(app);
        com.ralverio.psstore.SignIn.startUp(app);
        com.ralverio.psstore.SignIn.signIn(app);
        Intent intent = new Intent(app, PsmMainActivity.class).putExtra("VIEW_PAGE_ID", 1);
        mainController = Robolectric.buildActivity(PsmMainActivity.class, intent).setup();
        main = mainController.get();
        // follow(main) runs on every poll; the page is ready once the top view exists and holds
        // category buttons, within 60 s.
        waitFor(() -> {
            follow(main);
            return topView() != null && buttons().size() > 0;
        }, 60000);
    }

    @After
    public void stop() {
        // the app's state lives on in this process: the screen is closed as Android would close it
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
        Host.finish();
    }

    /** The stand-ins run on for the class: the app's session (kept in the process) stays valid. */
    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    @Test
    public void topPageListsCategoriesAndTitlesAndOpensACategoryWithPricesAndItsGallery() throws Exception {
        assertEquals(List.of("Action", "Puzzle"), buttons());
        assertEquals(List.of("Star Runner", "Block Drop"), gridTitles());
        // the banners of the account's manifest, each pointing at a category
        waitFor(() -> topView().getHeader().adapter != null && topView().getHeader().adapter.getCount() == 2, 20000);
        assertEquals(View.VISIBLE, topView().getHeader().getBanner().getVisibility());

        buttonNamed("Action").performClick();
        waitFor(() -> {
            follow(main);
            return rows().size() == 2;
        }, 40000);
        // each row: the title, the publisher, the price as the account's currency formats it
        List<String> rows = rows();
        // A row reads title|publisher|...|price; only its ends are checked, so the fields in
        // between can change.
        assertTrue(rows.get(0), rows.get(0).startsWith("Star Runner|Example Games|") && rows.get(0).endsWith("|$2.99"));
        // A free title shows msg_free instead of a price.
        assertTrue(rows.get(1), rows.get(1).startsWith("Sky Fighter|Example Games|") && rows.get(1).endsWith("|" + app.getString(R.string.msg_free)));

        // a row (after the list's header) opens the category's gallery on that title, its product pane beside it
        ListView list = main.findViewById(R.id.list_category_contents);
        // Click positions count the list's header at 0, so position 2 is the second title, Sky
        // Fighter, whose description the wait looks for.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        waitFor(() -> {
            follow(main);
            List<String> shown = texts(main.getWindow().getDecorView());
            return find(main.getWindow().getDecorView(), com.ralverio.psstore.ui.widget.GalleryVerticalScaleAlpha.class) != null
                    && shown.stream().anyMatch(t -> t.startsWith("Take off in Sky Fighter"));
        }, 40000);
    }

    @Test
    public void aTopTitleOpensTheGalleryOfTheTopTitlesAtThatTitle() throws Exception {
        // the grid's first position is the header's placeholder; Star Runner comes after it
        ListView grid = topView().getListView();
        // Taken before the click, so assertSame proves that no dialog came up afterwards.
        Dialog before = ShadowDialog.getLatestDialog();
        grid.performItemClick(topView().adapter.getView(1, null, grid), 1, 1);
        waitFor(() -> {
            follow(main);
            return find(main.getWindow().getDecorView(), com.ralverio.psstore.ui.widget.GalleryVerticalScaleAlpha.class) != null
                    && texts(main.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Star Runner is an endless runner"));
        }, 40000);
        // the top page had all its titles, so the gallery asks for no further page and no error dialog comes up
        run(3000);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backClosesTheStorePageOnTopUntilTheTopPage() throws Exception {
        buttonNamed("Action").performClick();
        waitFor(() -> {
            follow(main);
            return rows().size() == 2;
        }, 40000);
        ListView list = main.findViewById(R.id.list_category_contents);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        waitFor(() -> {
            follow(main);
            // Three pages on the controller: the top page, the category and the gallery.
            return GlobalState.getPsmStoreScreen().getController().size() == 3;
        }, 40000);

        main.onBackPressed();
        // Back removes one page at once, which is why it is asserted without waiting.
        assertEquals(2, GlobalState.getPsmStoreScreen().getController().size());
        assertTrue(GlobalState.getPsmStoreScreen().getController().getTopPage() instanceof CategoryPageScreen);
        main.onBackPressed();
        assertEquals(1, GlobalState.getPsmStoreScreen().getController().size());
        assertFalse(main.isFinishing());
        // on the top page the key goes on to the activity, which finishes once the session is closed
        main.onBackPressed();
        // Finishing happens later, so it is waited for.
        waitFor(main::isFinishing, 20000);
    }

    @Test
    public void aCategoryWithoutTitlesEndsInNoContentItems() throws Exception {
        GlobalState.getPsmStoreScreen().addItem("RETIRED");
        waitFor(() -> {
            follow(main);
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(app.getString(R.string.msg_no_content_items));
        }, 40000);
    }

    @Test
    public void aSecondPageLoadsAfterTheFirstHundred() throws Exception {
        // 104 rows means a first page of 100 plus a second page of 4.
        GlobalState.getPsmStoreScreen().addItem("ALLTITLES");
        waitFor(() -> {
            follow(main);
            return rows().size() == 104;
        }, 60000);
        // Index 103 is the last row, the fourth on the second page.
        assertTrue(rows().get(103), rows().get(103).startsWith("Word Garden|Puzzle Works|") && rows().get(103).endsWith("|$1.99"));
    }

    // ----- driving the screens -----

    private static void run(long ms) throws InterruptedException {
        // Spins on Host.settle for real time, not for Robolectric's clock.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Host.settle(RuntimeEnvironment.getApplication());
        }
    }

    /**
     * The condition is checked before the clock, so one that already holds returns at once; on
     * timeout the screen texts, the dialog texts and the rows go into the error.
     */
    private void waitFor(BooleanSupplier done, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                Dialog d = ShadowDialog.getLatestDialog();
                throw new AssertionError("timed out on screen " + (main == null ? "" : texts(main.getWindow().getDecorView()))
                        + (d != null && d.isShowing() ? " dialog " + texts(d.getWindow().getDecorView()) : "") + " rows " + rows());
            }
            run(100);
        }
    }

    private SbTopView topView() {
        return find(main.getWindow().getDecorView(), SbTopView.class);
    }

    private List<String> buttons() {
        List<String> labels = new ArrayList<>();
        SbTopView top = topView();
        // With no top view yet the result is empty instead of a null error, so waitFor can poll
        // before the page exists.
        ViewGroup container = top == null ? null : top.getHeader().buttonContainer;
        for (int i = 0; container != null && i < container.getChildCount(); i++) {
            labels.add(((RadioButton) container.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    private RadioButton buttonNamed(String label) {
        ViewGroup container = topView().getHeader().buttonContainer;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (label.contentEquals(((RadioButton) container.getChildAt(i)).getText())) {
                return (RadioButton) container.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** The titles the top page's grid shows (its item views are text views). */
    private List<String> gridTitles() {
        List<String> titles = new ArrayList<>();
        ListView grid = topView().getListView();
        // The adapter's count includes the placeholder at position 0; null item views are skipped.
        for (int i = 0; i < topView().adapter.getCount(); i++) {
            View row = topView().adapter.getView(i, null, grid);
            if (row != null) {
                titles.addAll(texts(row));
            }
        }
        return titles;
    }

    /** The rows of the open category list, each as its visible texts joined by '|'. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        ListView list = main.findViewById(R.id.list_category_contents);
        // Empty before the category list exists, so the waits can poll safely.
        if (list == null || list.getAdapter() == null) {
            return rows;
        }
        // The header is unwrapped away, so index 0 here is the first title, while click positions
        // still count the header.
        android.widget.ListAdapter adapter = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row != null) {
                rows.add(String.join("|", texts(row)));
            }
        }
        return rows;
    }
}
