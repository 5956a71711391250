/*
 * Tests the purchase confirmation screen and the product page buy button, signing in through
 * SigninActivity's dialogs. setUp starts StandIns and Host, opens a client on each content
 * provider in the package, and runs InitApplicationActivity until it finishes. Each test signs in
 * as an account or as a guest, builds a screen, and uses run, waitFor and text to advance the
 * loopers and read dialogs. run is package-visible and static, and LegalNoticeTest uses it too.
 * server is kept so tests can read owned() and see whether anything was bought.
 */
package com.ralverio.psstore.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralverio.psstore.Host;
import com.ralverio.psstore.InitApplicationActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.util.SessionUtils;

import java.time.Duration;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandInServer;
import stubs.StandIns;

/**
 * Buying a priced item signed in: the purchase confirmation shows the stand-in's price, wallet and top-up; buying
 * goes on to the device activation, which the DRM stand-in refuses (so checkout is not reached). A free item takes
 * the quick-purchase table, which has no activation step, and reaches the download screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseConfirmationTest {
    /**
     * Title id of the priced item; the SKU id is this with "-U001" appended.
     */
    static final String PRODUCT = "UP0001-NPNA00001_00-STARRUNNER000000";
    private Application app;
    /**
     * Returned by StandIns.start; owned() is checked after purchases to see what the account
     * acquired.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandIns.start(app);
        Host.start(app);
        // Lists the providers declared for this package and acquires, then closes, a client for
        // each authority.
        for (android.content.pm.ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(p.authority).close();
        }
        ActivityController<InitApplicationActivity> init = Robolectric.buildActivity(InitApplicationActivity.class).setup();
        // At most 100 rounds of run(100); if start-up has not finished by then, the assertion
        // below fails.
        for (int i = 0; i < 100 && !init.get().isFinishing(); i++) {
            run(100);
        }
        assertTrue("start-up steps finish", init.get().isFinishing());
    }

    @After
    public void tearDown() {
        Host.finish();
        StandIns.stop();
    }

    /**
     * Loops until ms of wall-clock time have passed, and runs at least once even when ms is 0.
     * Each round settles Host, advances the main looper by 100 ms of virtual time and sleeps 10
     * ms. For example, if a round takes about 10 ms of real time, run(100) does about 10 rounds
     * and moves the looper about 1 second.
     */
    static void run(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            Host.settle(RuntimeEnvironment.getApplication());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Looks only at the latest dialog: before each run(100), for at most 100 tries, it returns
     * that dialog if it is showing, is not a ProgressDialog and passes the predicate. Otherwise it
     * returns null. ProgressDialog extends AlertDialog, so without that check an AlertDialog
     * predicate would match a progress spinner.
     */
    static Dialog waitFor(Predicate<Dialog> shown) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && !(d instanceof ProgressDialog) && shown.test(d)) {
                return d;
            }
            run(100);
        }
        return null;
    }

    /**
     * Returns null when the dialog has no view with that id, and otherwise the view's text as a
     * String.
     */
    static String text(Dialog d, int id) {
        TextView v = d.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /**
     * Takes the account path: the have-account button opens the sign-in form, which is filled in
     * and submitted. The method then waits up to 100 rounds for SigninActivity to finish and
     * asserts that SessionUtils reports signed in.
     */
    private void signIn() throws Exception {
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        run(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_have_sen_account).performClick();
        run(200);
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.UsernameEditText)).setText("tester@example.com");
        ((TextView) form.findViewById(R.id.PasswordEditText)).setText("Passw0rd");
        form.findViewById(R.id.UserSignInButton).performClick();
        for (int i = 0; i < 100 && !signin.isFinishing(); i++) {
            run(100);
        }
        assertTrue("signed in", signin.isFinishing() && SessionUtils.isSignedIn());
    }

    /**
     * Takes the guest path: the no-account button, then the guest button after a longer 500 ms
     * wait. Success is checked on the session manager, not on SessionUtils.isSignedIn.
     */
    private void signInAsGuest() throws Exception {
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        run(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_no_sen_account).performClick();
        run(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.GuestSigninButton).performClick();
        for (int i = 0; i < 100 && !signin.isFinishing(); i++) {
            run(100);
        }
        assertTrue("guest session", signin.isFinishing() && SessionUtils.getSessionManager().isSignedIn());
    }

    @Test
    public void buyingAsGuestAsksForSignIn() throws Exception {
        signInAsGuest();
        // VIEW_PAGE_ID 1 is passed the same way AccountPageTest opens the main screen.
        Intent main = new Intent(app, com.ralverio.psstore.ui.main.PsmMainActivity.class).putExtra("VIEW_PAGE_ID", 1);
        ActivityController<com.ralverio.psstore.ui.main.PsmMainActivity> m =
                Robolectric.buildActivity(com.ralverio.psstore.ui.main.PsmMainActivity.class, main).setup();
        run(1000);
        // the store screen opens the product page for this id
        com.ralverio.psstore.util.GlobalState.getPsmStoreScreen().removeItem(PRODUCT);
        // Waits up to 80 rounds until the product_title view exists as a TextView and its text
        // starts with "Star Runner".
        for (int i = 0; i < 80 && !(m.get().findViewById(R.id.product_title) instanceof TextView
                && ((TextView) m.get().findViewById(R.id.product_title)).getText().toString().startsWith("Star Runner")); i++) {
            run(100);
        }
        m.get().findViewById(R.id.sku_button_purchase).performClick();
        // Matches the first showing AlertDialog that waitFor lets through, and ProgressDialogs are
        // excluded.
        Dialog ask = waitFor(d -> d instanceof AlertDialog);
        assertNotNull(ask);
        assertTrue(text(ask, android.R.id.message),
                text(ask, android.R.id.message).startsWith(app.getString(R.string.msg_must_signin_psn_no_account_select_new_account)));
        // peekNextStartedActivity does not remove the intent. The expression yields "purchase
        // started" only when the next started activity is PurchaseConfirmationActivity, so
        // expecting null means the purchase screen was not opened.
        assertEquals(null, shadowOf(m.get()).peekNextStartedActivity() == null ? null
                : shadowOf(m.get()).peekNextStartedActivity().getComponent().getClassName().endsWith("PurchaseConfirmationActivity") ? "purchase started" : null);
    }

    /** The intent ProductPage.startPurchase builds for a priced item that is not owned. */
    private Intent purchaseIntent() {
        Intent intent = new Intent(app, PurchaseConfirmationActivity.class);
        intent.putExtra("SkuId", PRODUCT + "-U001");
        intent.putExtra("TitleId", PRODUCT);
        intent.putExtra("AppName", "Star Runner");
        intent.putExtra("ShortAppName", "Star Runner");
        intent.putExtra("Developer", "Example Games");
        // PackageSize must be a long, because a plain 0 would be stored as an int extra.
        intent.putExtra("PackageSize", 0L);
        return intent;
    }

    @Test
    public void pricedItemShowsTheStandInsPriceThenActivationIsRefused() throws Exception {
        signIn();
        ActivityController<PurchaseConfirmationActivity> c =
                Robolectric.buildActivity(PurchaseConfirmationActivity.class, purchaseIntent()).setup();

        // The confirmation is recognised by having the total-amount view, since other dialogs can
        // appear first.
        Dialog confirm = waitFor(d -> d.findViewById(R.id.txt_total_amount) != null);
        assertNotNull("purchase confirmation shown", confirm);
        // product name, then the SKU name in parentheses
        assertEquals("Star Runner (Star Runner)", text(confirm, R.id.product_title));
        assertEquals("Example Games", text(confirm, R.id.production_company));
        // Amounts are checked with contains so that currency symbols and formatting do not matter,
        // only the digits.
        assertTrue(text(confirm, R.id.txt_total_amount), text(confirm, R.id.txt_total_amount).contains("2.99"));
        assertTrue(text(confirm, R.id.txt_sku_price), text(confirm, R.id.txt_sku_price).contains("2.99"));
        assertTrue(text(confirm, R.id.btn_current_wallet_balance), text(confirm, R.id.btn_current_wallet_balance).contains("0.00"));
        // the wallet does not cover the price: the stand-in's top-up amount is shown
        assertTrue(text(confirm, R.id.txt_autotopup_amount), text(confirm, R.id.txt_autotopup_amount).contains("5.00"));

        // Buy: the device activation comes before checkout, and the DRM stand-in refuses it, so the purchase
        // ends in the app's own error with the refusal code and nothing is bought.
        confirm.findViewById(android.R.id.button1).performClick();
        // The refusal is told apart from the confirmation itself, which may still be the latest
        // showing AlertDialog.
        Dialog refused = waitFor(d -> d instanceof AlertDialog && d != confirm);
        assertNotNull("activation answered", refused);
        String message = text(refused, android.R.id.message);
        assertTrue(message, message.contains("80222001"));
        // The refused activation leaves the account owning nothing on the server.
        assertTrue(server.owned().isEmpty());
    }

    /**
     * A free item (download button) takes the quick-purchase table: no confirmation, storage, wallet or activation
     * step; the stand-in's cart acquires it at no cost, then the download screen opens, and its result is handed
     * back to the caller.
     */
    @Test
    public void freeItemIsAcquiredByQuickPurchaseThenDownloaded() throws Exception {
        signIn();
        // the intent ProductPage.startPurchase builds for a free item
        String free = "UP0001-NPNA00002_00-SKYFIGHTER000000";
        Intent intent = new Intent(app, PurchaseConfirmationActivity.class);
        intent.putExtra("SkuId", free + "-U001");
        // QuickPurchaseFlag true sends the activity down the quick-purchase path instead of
        // showing a confirmation.
        intent.putExtra("QuickPurchaseFlag", true);
        intent.putExtra("TitleId", free);
        intent.putExtra("AppName", "Sky Fighter");
        intent.putExtra("ShortAppName", "Sky Fighter");
        intent.putExtra("Developer", "Example Games");
        intent.putExtra("PackageSize", 0L);
        ActivityController<PurchaseConfirmationActivity> c =
                Robolectric.buildActivity(PurchaseConfirmationActivity.class, intent).setup();
        Intent download = null;
        // At most 50 rounds of run(100), taking the next started intent after each; the first one
        // is expected to be DownloadActivity2.
        for (int i = 0; i < 50 && download == null; i++) {
            run(100);
            download = shadowOf(c.get()).getNextStartedActivity();
        }
        assertNotNull("download screen opened", download);
        assertEquals(com.ralverio.psstore.ui.psmui.DownloadActivity2.class.getName(), download.getComponent().getClassName());
        assertTrue(server.owned().toString(), server.owned().contains(free));
        // waitForNone checks once without waiting, so this only proves that no error is showing at
        // this moment.
        assertEquals("no error shown", null, waitForNone());

        // the download screen ends: its result code goes back to the product page with RESULT_OK
        shadowOf(c.get()).receiveResult(download, 5, null);
        // After the download screen's result (code 5) is delivered, the purchase screen is
        // expected to finish within 30 rounds.
        for (int i = 0; i < 30 && !c.get().isFinishing(); i++) {
            run(100);
        }
        assertTrue("purchase screen closed", c.get().isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        // The result code passed to receiveResult comes back as the downloadResult extra; the
        // default 0 would show it was missing.
        assertEquals(5, shadowOf(c.get()).getResultIntent().getIntExtra("downloadResult", 0));
    }

    /** An error dialog, if one shows. */
    private static Dialog waitForNone() {
        // Checks once: it returns the latest dialog only if it is a showing AlertDialog and not a
        // ProgressDialog, and otherwise null.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d instanceof AlertDialog && !(d instanceof ProgressDialog) ? d : null;
    }
}
