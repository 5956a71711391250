/*
 * Checks the product page in PsmMainActivity's store tab against a local StandInServer, after the
 * app's start-up steps and a sign-in done in setUp. openProduct builds the main activity, waits
 * for the store screen to exist and for the product title to fill in, then the tests click through
 * sharing, the screenshot preview, rating and a problem report. Robolectric only queues the
 * activities the page starts, so the tests read the intents the page started for a result and
 * build those screens by hand. Waiting is done with run, which goes to SignIn.run in loops bounded
 * by a count.
 */
package com.ralverio.psstore.ui.psmstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralverio.psstore.Host;
import com.ralverio.psstore.R;
import com.ralverio.psstore.SignIn;
import com.ralverio.psstore.ui.main.PsmMainActivity;
import com.ralverio.psstore.ui.psmui.GriefReportFragmentActivity;
import com.ralverio.psstore.ui.psmui.GriefReportSendActivity;
import com.ralverio.psstore.ui.psmui.PreviewActivity;
import com.ralverio.psstore.ui.widget.GameRatingBar;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.SessionUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;
import stubs.StandInServer;
import unnamed.SessionRegistry;

/**
 * The product page (ProductPage + ProductDetailView in the store tab of PsmMainActivity) against the
 * stand-ins, entered after the app's start-up steps and a sign-in with the stand-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest {
    /**
     * The product every test opens; the server's ratings and reports are looked up by this id.
     */
    private static final String STAR_RUNNER = "UP0001-NPNA00001_00-STARRUNNER000000";
    private Application app;
    private StandInServer server;
    /**
     * Set only by openProduct, so tearDown checks it for null.
     */
    private ActivityController<PsmMainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandIns.start(app);
        Host.start(app);
        SignIn.startUp(app);
        SignIn.signIn(app);
        // The assertion runs before any screen is built, so a failed sign-in stops the test here
        // rather than on the product page.
        assertTrue("signed in with the stand-in account", SessionUtils.isAccountReady());
    }

    @After
    public void tearDown() throws Exception {
        // the app's state lives on in this process: the screen is closed as Android would close it,
        // and the app's own sign-out ends the session, so that the next test starts afresh
        if (main != null) {
            main.pause().stop().destroy();
        }
        Host.finish();
        if (SessionUtils.isSignedIn()) {
            // deleteSession(null) starts the app's sign-out; the loop polls at most 50 times and
            // then stops the server whether or not the sign-out finished.
            SessionRegistry.getStoreSession().deleteSession(null);
            for (int i = 0; i < 50 && SessionUtils.isSignedIn(); i++) {
                run(100);
            }
        }
        StandIns.stop();
    }

    private static void run(long ms) throws Exception {
        // Every wait in this class goes through here, so the ms value is what SignIn.run receives.
        SignIn.run(ms);
    }

    /** Opens the store tab and, in it, the page of the product, as a deep link to it does. */
    private View openProduct(String productId) throws Exception {
        main = Robolectric.buildActivity(PsmMainActivity.class,
                new Intent(app, PsmMainActivity.class).putExtra("VIEW_PAGE_ID", 1)).setup();
        // Up to 50 runs for GlobalState to hold the store screen; if it stays null, the next line
        // throws NullPointerException.
        for (int i = 0; i < 50 && GlobalState.getPsmStoreScreen() == null; i++) {
            run(100);
        }
        // The page for the product id is opened by calling removeItem on the store screen.
        GlobalState.getPsmStoreScreen().removeItem(productId);
        View page = null;
        // Up to 100 runs for product_title to be shown with text; if that never happens the loop
        // ends without failing and the callers' assertions report it.
        for (int i = 0; i < 100; i++) {
            run(100);
            page = main.get().getWindow().getDecorView().findViewById(R.id.product_title);
            if (page != null && page.isShown() && ((TextView) page).length() > 0) {
                break;
            }
        }
        // Returns the whole decor view, so callers can find every view of the page under it.
        return main.get().getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is a showing AlertDialog, whose message is in the
        // framework's android.R.id.message view.
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void pageShowsTheProductSharesItAndRefusesARatingUntilOwned() throws Exception {
        View page = openProduct(STAR_RUNNER);
        assertTrue(text(page, R.id.product_title), text(page, R.id.product_title).startsWith("Star Runner"));
        assertEquals("Example Games", text(page, R.id.production_company));
        // contains rather than equals, so any text around 2.99 in the price does not matter.
        assertTrue(text(page, R.id.sku_price), text(page, R.id.sku_price).contains("2.99"));
        assertTrue(text(page, R.id.product_description).startsWith("Star Runner is an endless runner"));
        // not owned: no red bag, no report button
        assertEquals(View.GONE, page.findViewById(R.id.red_bag).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.sku_button_griefreport).getVisibility());

        // share: a text chooser with the title and a link to the product
        page.findViewById(R.id.button_share).performClick();
        run(300);
        // The chooser is only queued on the main activity, so it is read from there rather than
        // shown.
        Intent chooser = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", shared.getType());
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Star Runner") && text.contains(STAR_RUNNER));

        // a screenshot opens the preview screen with the product's screenshots, at the one tapped (a
        // screenshot shows once its image decodes: the test JVM needs --add-opens java.base/java.io=ALL-UNNAMED)
        ViewGroup shots = page.findViewById(R.id.layout_screenshot);
        assertEquals(2, shots.getChildCount());
        ShadowActivity.IntentForResult preview = null;
        // Each pass clicks the second screenshot and drains every intent started for a result,
        // keeping a PreviewActivity one; clicks repeat until the image has decoded and the tap
        // starts the preview, and other intents are dropped.
        for (int i = 0; i < 50 && preview == null; i++) {
            run(100);
            shots.getChildAt(1).findViewById(R.id.preview_focus_image).performClick();
            run(100);
            for (ShadowActivity.IntentForResult next; (next = shadowOf(main.get()).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() != null
                        && PreviewActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    preview = next;
                }
            }
        }
        assertNotNull("preview started once the screenshot showed", preview);
        assertEquals(PreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        // Position 1 is the zero-based index of the second screenshot that was tapped.
        assertEquals(1, preview.intent.getIntExtra("Select_Position", -1));
        List<String> urls = preview.intent.getStringArrayListExtra("Image_Url");
        assertTrue(String.valueOf(urls), urls.size() == 2 && urls.get(1).contains("/starrunner_2.png"));
        // The preview is built by hand from the captured intent and destroyed right after it is
        // checked as shown.
        ActivityController<PreviewActivity> previewScreen = Robolectric.buildActivity(PreviewActivity.class, preview.intent).setup();
        run(300);
        assertTrue(previewScreen.get().getWindow().getDecorView().isShown());
        previewScreen.pause().stop().destroy();

        // rating is for owners only
        assertEquals(View.VISIBLE, page.findViewById(R.id.sku_button_rating).getVisibility());
        page.findViewById(R.id.sku_button_rating).performClick();
        run(300);
        assertTrue(dialogMessage(), dialogMessage().startsWith(app.getString(R.string.msg_error_cannot_rate_only_purchase_user)));
        // average asks the server directly, so "0" shows that no vote reached it.
        assertEquals("nothing voted", "0", average(STAR_RUNNER));
    }

    @Test
    public void ownedProductTakesAVoteAndAProblemReport() throws Exception {
        // Granted before the page opens, so the page loads it as owned and shows the red bag and
        // report button.
        server.grant(STAR_RUNNER);
        View page = openProduct(STAR_RUNNER);
        assertEquals(View.VISIBLE, page.findViewById(R.id.red_bag).getVisibility());

        // a vote of four stars: the average the rating server answers becomes 4
        page.findViewById(R.id.sku_button_rating).performClick();
        run(300);
        Dialog evaluate = ShadowDialog.getLatestDialog();
        assertTrue(evaluate instanceof EvaluateDialog);
        ((GameRatingBar) evaluate.findViewById(R.id.rating_bar)).setRating(4f);
        evaluate.findViewById(R.id.ok_button).performClick();
        // Polls up to 50 times until the server's average moves off "0"; with this single vote of
        // four it becomes "4".
        for (int i = 0; i < 50 && "0".equals(average(STAR_RUNNER)); i++) {
            run(100);
        }
        assertEquals("4", average(STAR_RUNNER));

        // a problem report: "something is wrong with the content", the warning, then the user's own words
        page.findViewById(R.id.sku_button_griefreport).performClick();
        run(300);
        // The report screen is read from main's for-result queue and built by hand, like the
        // preview.
        ShadowActivity.IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(GriefReportFragmentActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1014, started.requestCode);
        ActivityController<GriefReportFragmentActivity> report =
                Robolectric.buildActivity(GriefReportFragmentActivity.class, started.intent).setup();
        run(300);
        View root = report.get().getWindow().getDecorView();
        root.findViewById(R.id.radio_button_grief_report_reason_2).performClick();
        root.findViewById(R.id.positive_button).performClick();
        run(300);
        // Each of the three report steps re-reads the decor view, because its contents change
        // after each positive_button click.
        root = report.get().getWindow().getDecorView();
        root.findViewById(R.id.check_box).performClick();
        root.findViewById(R.id.positive_button).performClick();
        run(300);
        root = report.get().getWindow().getDecorView();
        ((TextView) root.findViewById(R.id.edit)).setText("The game shows offensive text.");
        root.findViewById(R.id.positive_button).performClick();
        run(300);
        ShadowActivity.IntentForResult send = shadowOf(report.get()).getNextStartedActivityForResult();
        assertEquals(GriefReportSendActivity.class.getName(), send.intent.getComponent().getClassName());
        // Built only so that it sends the report; the loop below waits up to 50 runs for the
        // server to record it.
        Robolectric.buildActivity(GriefReportSendActivity.class, send.intent).setup();
        for (int i = 0; i < 50 && server.reports().isEmpty(); i++) {
            run(100);
        }
        List<String> reports = server.reports();
        // Exactly one report means the send ran once.
        assertEquals(1, reports.size());
        String xml = reports.get(0);
        assertTrue(xml, xml.contains("<productid>" + STAR_RUNNER + "</productid>"));
        assertTrue(xml, xml.contains("<reason>"));
        assertTrue(xml, xml.contains("<comment>The game shows offensive text.</comment>"));
    }

    /** The average score the rating stand-in answers for the product. */
    private String average(String productId) throws Exception {
        // Queries the rating endpoint for the product and returns the text after "score=" on the
        // first such line, or null when no line has it.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/rating/np/0/get?target=" + productId).openConnection();
        try (InputStream in = c.getInputStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (line.startsWith("score=")) {
                    return line.substring(6);
                }
            }
        }
        return null;
    }
}
