/*
 * Checks that the privacy row of the legal notice list opens a web page whose HTML comes from the
 * server with its PS3 blocks gone. setUp starts StandIns and Host and then runs
 * InitApplicationActivity until it finishes, waiting with PurchaseConfirmationTest.run. The test
 * clicks the row, follows the started intent to the GrcWebActivity subclass, and uses waitForPage
 * to wait for the HTML to be loaded into that page's web view.
 */
package com.ralverio.psstore.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.ralverio.psstore.Host;
import com.ralverio.psstore.InitApplicationActivity;
import com.ralverio.psstore.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import stubs.StandIns;

/** The legal notice list opens each legal page, fetched from the server with its PS3-only blocks removed. */
@RunWith(RobolectricTestRunner.class)
public class LegalNoticeTest {
    @Before
    public void setUp() throws Exception {
        StandIns.start(RuntimeEnvironment.getApplication());
        Host.start(RuntimeEnvironment.getApplication());
        // internal screens run only after the app's start-up steps
        ActivityController<InitApplicationActivity> init = Robolectric.buildActivity(InitApplicationActivity.class).setup();
        // At most 100 rounds of PurchaseConfirmationTest.run(100); if start-up is still running
        // after them, the assertion below fails.
        for (int i = 0; i < 100 && !init.get().isFinishing(); i++) {
            PurchaseConfirmationTest.run(100);
        }
        assertTrue("start-up steps finish", init.get().isFinishing());
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    /**
     * Each of at most 100 tries advances the main looper by 50 ms and then sleeps 50 ms of real
     * time so background work can deliver. It returns the last loadDataWithBaseURL call recorded
     * on the web view's shadow, or null after about 10 seconds.
     */
    private static ShadowWebView.LoadDataWithBaseURL waitForPage(WebView webView) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
            if (page != null) {
                return page;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void privacyRowShowsTheServersPageWithoutPs3Blocks() throws Exception {
        LegalNoticeActivity list = Robolectric.buildActivity(LegalNoticeActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.legal_item_list);
        // The list is expected to have six rows.
        assertEquals(6, rows.getAdapter().getCount());
        // Clicks position 1 with id 1; the Category check below confirms this position is the
        // privacy policy.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // Advances the main looper by 2 seconds so the click handler can start the web activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent opened = shadowOf(list).getNextStartedActivity();
        // Skips any started intents that are not GrcWebActivity or a subclass, and ends as null if
        // none is found.
        while (opened != null && !GrcWebActivity.class.isAssignableFrom(Class.forName(opened.getComponent().getClassName()))) {
            opened = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals("LEGAL_PRIVACY_POLICY", opened.getStringExtra("Category"));
        @SuppressWarnings("unchecked")
        Class<? extends GrcWebActivity> cls = (Class<? extends GrcWebActivity>) Class.forName(opened.getComponent().getClassName());
        GrcWebActivity web = Robolectric.buildActivity(cls, opened).setup().get();

        ShadowWebView.LoadDataWithBaseURL page = waitForPage(web.findViewById(R.id.grc_webview));
        assertNotNull(page);
        // The page HTML is the assertion message, so a failure prints what was actually loaded.
        assertTrue(page.data, page.data.contains("<h1>Privacy Policy</h1>"));
        assertTrue(page.data, page.data.contains("Last updated"));
        // The absence of "PS3" anywhere in the HTML is the check that those blocks were removed.
        assertFalse(page.data, page.data.contains("PS3"));
        // The base URL must end in the legal document path so that relative links in the page
        // resolve against it.
        assertTrue(page.baseUrl, page.baseUrl.endsWith("/legaldoc.dl.ralverio.net/ps3-eula/psn/"));
    }
}
