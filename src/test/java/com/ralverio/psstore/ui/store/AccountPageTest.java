/*
 * Checks that the account-management menu item on the main screen asks for the password and that
 * the web page it opens then posts a sign-in form. A Robolectric shadow, registered through
 * @Config, replaces WebView so the test can read back the post target and body. The test starts
 * StandIns, Host and SignIn in that order and signs in. It then confirms the password dialog,
 * follows the started intent into the GrcWebActivity subclass, and polls that page's web view
 * until a post has been recorded.
 */
package com.ralverio.psstore.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.ralverio.psstore.Host;
import com.ralverio.psstore.R;
import com.ralverio.psstore.SignIn;
import com.ralverio.psstore.ui.main.PsmMainActivity;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import stubs.StandIns;

/** The account web pages the store and library menus open. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountPageTest.PostRecordingWebView.class)
public class AccountPageTest {
    /** Robolectric's web view records loadUrl only; this one also records postUrl. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Set only by postUrl and null until then; the polling loop in the test treats a non-null
         * value as its signal that the page has posted.
         */
        String postedUrl;
        byte[] postedData;

        /**
         * Takes the place of WebView.postUrl for every web view in this class's tests. It keeps
         * only the last call's URL and body and loads nothing.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    @After
    public void tearDown() {
        // Pairs with StandIns.start in the test, and as an @After method it runs even when an
        // assertion fails.
        StandIns.stop();
    }

    @Test
    public void accountMenuAsksForThePasswordThenPostsTheSignInToTheAccountPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIns.start(app);
        Host.start(app);
        SignIn.startUp(app);
        SignIn.signIn(app);
        // setup() takes the main screen through create, start and resume, so its options menu can
        // be clicked below.
        ActivityController<PsmMainActivity> main = Robolectric.buildActivity(PsmMainActivity.class,
                new Intent(app, PsmMainActivity.class).putExtra("VIEW_PAGE_ID", 1)).setup();
        SignIn.run(500);

        // clickMenuItem returns whether the activity handled the item, so this fails if the
        // account item is missing or ignored.
        assertTrue(shadowOf(main.get()).clickMenuItem(R.id.option_account_manage));
        SignIn.run(300);
        // signed in: the password is asked for before the page opens
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        EditText password = ask.findViewById(R.id.edit_password);
        assertNotNull(password);
        // This text appears again as the _password field of the posted body checked at the end.
        password.setText("Passw0rd");
        ((AlertDialog) ask).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignIn.run(200);

        // Other activities may have been started before the web page, so the queue of started
        // intents is drained until one is GrcWebActivity or a subclass of it. If none is found,
        // web ends as null.
        Intent web = shadowOf(main.get()).getNextStartedActivity();
        while (web != null && !GrcWebActivity.class.isAssignableFrom(Class.forName(web.getComponent().getClassName()))) {
            web = shadowOf(main.get()).getNextStartedActivity();
        }
        assertNotNull("web page opened", web);
        assertEquals("CAM_ACCOUNT_MANAGEMENT", web.getStringExtra("Category"));
        @SuppressWarnings("unchecked")
        Class<? extends GrcWebActivity> cls = (Class<? extends GrcWebActivity>) Class.forName(web.getComponent().getClassName());
        GrcWebActivity page = Robolectric.buildActivity(cls, web).setup().get();

        // the page waits for the session request, then posts the account's sign-in to the account page
        PostRecordingWebView view = null;
        // Polls at most 30 times with about 100 ms of SignIn.run each time. The web view is looked
        // up again on every pass because it may not be inflated yet, and Shadow.extract yields
        // PostRecordingWebView because of @Config.
        for (int i = 0; i < 30 && (view == null || view.postedUrl == null); i++) {
            SignIn.run(100);
            WebView v = page.findViewById(R.id.grc_webview);
            view = v == null ? null : org.robolectric.shadow.api.Shadow.extract(v);
        }
        assertNotNull(view);
        assertEquals("http://127.0.0.1:8080/account.sonyentertainmentnetwork.com/water/account-management.action", view.postedUrl);
        // The body is form-encoded, so the '@' in the user name is sent as %40; the recorded bytes
        // are decoded as UTF-8 before comparing.
        assertEquals("_username=tester%40example.com&_password=Passw0rd", new String(view.postedData, StandardCharsets.UTF_8));
    }
}
