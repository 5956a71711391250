package com.ralverio.psstore.ui.deeplink;

import static com.ralverio.psstore.ui.start.StartTestSupport.follow;
import static com.ralverio.psstore.ui.start.StartTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.ralverio.psstore.Host;
import com.ralverio.psstore.InitApplicationActivity;
import com.ralverio.psstore.RealHomeActivity;
import com.ralverio.psstore.ui.main.PsmMainActivity;
import com.ralverio.psstore.ui.psmstore.StoreBrowserController;
import com.ralverio.psstore.util.GlobalState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.StandIns;

/**
 * Deep links (DeepLinkActivity, PsmDeepLinkUri, ParsedDeepLink) against the stand-in catalogue
 * (stubs/data/catalogue.properties): a link that arrives before the main screen runs is parked in
 * GlobalState and opened when the main screen starts; one that arrives while it runs is handed to
 * MainPresenter.handleDeepLink. Either way home is started and the store page opens at the link.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private static final String STAR_RUNNER = "UP0001-NPNA00001_00-STARRUNNER000000";

    private Application app;
    private ActivityController<PsmMainActivity> main;

    @Before
    public void startUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIns.start(app);
        Host.start(app);
        ActivityController<InitApplicationActivity> init = Robolectric.buildActivity(InitApplicationActivity.class).setup();
        waitFor(() -> init.get().isFinishing(), 30000);
    }

    @After
    public void stop() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        GlobalState.setDeepLinkTarget(null);
        Host.finish();
        StandIns.stop();
    }

    @Test
    public void aLinkBeforeTheMainScreenIsParkedAndOpensItsCategory() throws Exception {
        DeepLinkActivity link = deliver("psnspsm:browse?category=ACTION&type=psm");
        assertTrue(link.isFinishing());
        assertEquals(RealHomeActivity.class.getName(), startedBy(link));
        assertEquals("ACTION", GlobalState.getDeepLinkTarget().getUri().getCategory());

        // home's last step starts the main screen, which takes the parked link (library page asked)
        PsmMainActivity main = start(new Intent(app, PsmMainActivity.class));
        assertNull(GlobalState.getDeepLinkTarget());
        waitFor(() -> {
            follow(main);
            return shown(main).contains("Sky Fighter");
        }, 60000);
        assertEquals(2, storePageCount());
        assertTrue(shown(main).toString(), shown(main).contains("Star Runner"));
        assertEquals(1, GlobalState.getMainScreen().getCurrentPageId());
    }

    @Test
    public void linksWhileTheMainScreenRunsOpenTheWebLinksCategoryTheTopPageAndTheProduct() throws Exception {
        PsmMainActivity main = start(new Intent(app, PsmMainActivity.class).putExtra("VIEW_PAGE_ID", 1));
        waitFor(() -> {
            follow(main);
            return storePageCount() == 1 && storePage().containsAll(List.of("Action", "Puzzle"));
        }, 60000);

        // a web message link carries its target percent-encoded after "?a="
        DeepLinkActivity link = deliver("http://www.store.example/psm/message/device/1?a="
                + Uri.encode("psnspsm:browse?category=PUZZLE&type=psm"));
        assertEquals(RealHomeActivity.class.getName(), startedBy(link));
        assertNull("handed over, not parked", GlobalState.getDeepLinkTarget());
        waitFor(() -> {
            follow(main);
            return shown(main).contains("Word Garden") && shown(main).contains("Block Drop");
        }, 60000);
        assertEquals(2, storePageCount());

        deliver("psnspsm:browse?top=psm");
        waitFor(() -> {
            follow(main);
            return storePageCount() == 1 && storePage().containsAll(List.of("Action", "Puzzle"));
        }, 60000);

        deliver("psnspsm:browse?product=" + STAR_RUNNER + "&type=psm");
        waitFor(() -> {
            follow(main);
            return shown(main).stream().anyMatch(t -> t.startsWith("Star Runner is an endless runner set in space. Jump between planets, collect stars and beat your best distance."));
        }, 60000);
        assertEquals(2, storePageCount());
        assertTrue(shown(main).toString(), shown(main).contains("Example Games"));
    }

    @Test
    public void aRepeatedParameterOrALinkOver4096CharactersIsRejected() throws Exception {
        StringBuilder longLink = new StringBuilder("psnspsm:browse?top=psm&pad=");
        while (longLink.length() <= 4096) {
            longLink.append('x');
        }
        String[] rejected = {
            "psnspsm:browse?category=ACTION&category=PUZZLE&type=psm",
            // names compare after decoding
            "psnspsm:browse?product=" + STAR_RUNNER + "&type=psm&%74ype=psm",
            "http://www.store.example/psm/message/device/1?a=" + Uri.encode("psnspsm:browse?top=psm&top=psm"),
            longLink.toString(),
        };
        for (String data : rejected) {
            DeepLinkActivity link = deliver(data);
            assertTrue(data, link.isFinishing());
            assertNull(data, startedBy(link));
            assertNull(data, GlobalState.getDeepLinkTarget());
        }
        // one character less than the limit is taken (as the top page: "pad" is no store parameter)
        String atLimit = longLink.substring(0, 4096);
        DeepLinkActivity link = deliver(atLimit);
        assertEquals(RealHomeActivity.class.getName(), startedBy(link));
        assertEquals(PsmDeepLinkUri.TYPE_TOP, GlobalState.getDeepLinkTarget().getUri().getType());
    }

    @Test
    public void aWebMessageLinkWithABrokenEscapeOpensTheTopPage() throws Exception {
        DeepLinkActivity link = deliver("http://www.store.example/psm/message/device/1?a=psnspsm%3Abrowse%3Ftop%3Dpsm%2");
        assertEquals(RealHomeActivity.class.getName(), startedBy(link));
        assertEquals(PsmDeepLinkUri.TYPE_TOP, GlobalState.getDeepLinkTarget().getUri().getType());
    }

    // ----- driving the screens -----

    private PsmMainActivity start(Intent intent) {
        main = Robolectric.buildActivity(PsmMainActivity.class, intent).setup();
        return main.get();
    }

    private DeepLinkActivity deliver(String data) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data)).setClass(app, DeepLinkActivity.class);
        DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class, intent).setup().get();
        waitFor(link::isFinishing, 20000);
        return link;
    }

    private static String startedBy(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    private static void run(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Host.settle(RuntimeEnvironment.getApplication());
        }
    }

    private static void waitFor(BooleanSupplier done, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            run(100);
        }
    }

    /** The visible texts of the store's page on top (the top page, a category list or a product). */
    private static List<String> storePage() {
        StoreBrowserController store = GlobalState.getPsmStoreScreen();
        if (store == null || store.getController() == null || store.getController().getTopPage() == null
                || store.getController().getTopPage().getView() == null) {
            return new ArrayList<>();
        }
        return texts(store.getController().getTopPage().getView());
    }

    /** The visible texts of the main screen. */
    private static List<String> shown(Activity main) {
        return texts(main.getWindow().getDecorView());
    }

    private static int storePageCount() {
        StoreBrowserController store = GlobalState.getPsmStoreScreen();
        return store == null || store.getController() == null ? 0 : store.getController().size();
    }
}
