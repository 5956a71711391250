package com.ralverio.psstore.ui.psmui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.ralverio.psm.inapp.purchase.response.PsmEntitlementInformation;
import com.ralverio.psm.inapp.purchase.response.PsmProductInformation;
import com.ralverio.psm.inapp.purchase.response.TicketType;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.start.LicenseCheckActivity;
import com.ralverio.psstore.ui.start.StartTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

/**
 * The API running games call, as a game sends it (startActivityForResult, so the app sees its
 * caller): in-app purchase actions against the stand-in catalogue, account and billing, the auth
 * ticket, and the licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppApiTest {
    /**
     * Joined with an action name by inApp and the purchase test, so inApp("GET_PRODUCT_INFO")
     * gives this prefix followed by GET_PRODUCT_INFO.
     */
    private static final String ACTION = "com.ralverio.psm.inapp.purchase.intent.action.";
    /**
     * The caller passed to start; a test that passes null leaves the activity with no calling
     * activity.
     */
    private static final ComponentName GAME = new ComponentName("com.example.game", "com.example.game.Main");
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = StartTestSupport.startUp();
        // NPNA00001 is also the TITLE_ID that inApp sets and the id embedded in the SKU and
        // entitlement strings below.
        StartTestSupport.installTitle(app, "NPNA00001", "Star Runner");
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    /** Delivers the request from the game (or from no caller). */
    private static Activity start(Class<? extends Activity> cls, Intent intent, ComponentName caller) {
        // Only create runs before the caller is set, so the calling activity is in place before
        // the later lifecycle steps.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).create();
        if (caller != null) {
            shadowOf(c.get()).setCallingActivity(caller);
        }
        c.start().postCreate(null).resume().visible();
        return c.get();
    }

    /** Delivers the request and runs the screens it starts (signing in) until it finishes. */
    private static Activity request(Class<? extends Activity> cls, Intent intent, ComponentName caller) throws Exception {
        Activity a = start(cls, intent, caller);
        // BooleanSupplier cannot throw, so any exception from follow is rethrown as an
        // AssertionError, which fails the wait at once instead of letting it run out.
        StartTestSupport.waitFor(() -> {
            try {
                StartTestSupport.follow(a);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return a.isFinishing();
        }, 60000);
        return a;
    }

    private static Intent inApp(String action) {
        Intent i = new Intent(ACTION + action);
        i.putExtra("TITLE_ID", "NPNA00001");
        return i;
    }

    @Test
    public void productInfoForTwoLabelsReturnsBothWithNamesAndPrices() throws Exception {
        Intent i = inApp("GET_PRODUCT_INFO");
        // Two labels are asked for in one request; the answer must hold one entry for each.
        i.putStringArrayListExtra("LABEL_LIST", new ArrayList<>(List.of("GEMS01", "BOOST1")));
        Activity a = request(InAppPurchaseActivity.class, i, GAME);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ArrayList<PsmProductInformation> list = shadowOf(a).getResultIntent().getParcelableArrayListExtra("PRODUCT_LIST");
        List<String> got = new ArrayList<>();
        for (PsmProductInformation p : list) {
            got.add(p.getProductId() + "|" + p.getName() + "|" + p.getPrice());
        }
        // Natural ordering makes the check independent of the order of the returned list, for
        // example BOOST1 sorts before GEMS01.
        got.sort(null);
        // the app names an item "<product> (<SKU name>)"; each keeps its own SKU's price
        assertEquals(List.of("BOOST1|Speed Boost (Speed Boost)|$1.99", "GEMS01|Gem Pack (Gem Pack)|$0.99"), got);
    }

    @Test
    public void purchaseEndsAtTheLicenceCheckRefusalInDetailedError() throws Exception {
        // the running game's licence is checked before anything is bought (LicenseCheckCommand);
        // the DRM stand-in refuses it, the app shows its error and, once dismissed, answers with it
        Intent i = new Intent(ACTION + "PURCHASE");
        // This intent carries a SKU_ID and no TITLE_ID, unlike those built by inApp.
        i.putExtra("SKU_ID", "UP0001-NPNA00001_00-GEMS010000000000-U001");
        // start is used instead of request because the activity stops on an error dialog rather
        // than finishing; the wait ends on either.
        Activity a = start(InAppPurchaseActivity.class, i, GAME);
        StartTestSupport.waitFor(() -> {
            try {
                StartTestSupport.follow(a);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return a.isFinishing() || StartTestSupport.dialogMessage() != null;
        }, 60000);
        assertEquals("An error occurred.\n(80222001)", StartTestSupport.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartTestSupport.waitFor(a::isFinishing, 10000);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // As a Java int literal 0x80222001 is negative; the default 0 makes a missing extra fail
        // the check.
        assertEquals(0x80222001, shadowOf(a).getResultIntent().getIntExtra("DETAILED_ERROR", 0));
        assertTrue(StandIns.start(app).owned().isEmpty());
    }

    @Test
    public void entitlementInfoListsWhatTheAccountWasGranted() throws Exception {
        // The granted id is the entitlement id followed by a longer suffix; the product id BOOST1
        // is read back from it.
        StandIns.start(app).grant("UP0001-NPNA00001_00-BOOST10000000000");
        Activity a = request(InAppPurchaseActivity.class, inApp("GET_ENTITLEMENT_INFO"), GAME);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ArrayList<PsmEntitlementInformation> list = shadowOf(a).getResultIntent().getParcelableArrayListExtra("ENTITLEMENT_LIST");
        assertEquals(1, list.size());
        assertEquals("BOOST1", list.get(0).getProductId());
        assertEquals(TicketType.PsmInAppPurchaseTicketType_NonConsumable, list.get(0).getTicketType());
    }

    @Test
    public void requestWithoutAKnownCallerEndsInTheCallerCheckError() throws Exception {
        Intent i = inApp("GET_PRODUCT_INFO");
        i.putStringArrayListExtra("LABEL_LIST", new ArrayList<>(List.of("GEMS01")));
        // With a null caller, start never sets a calling activity on the shadow.
        Activity a = request(InAppPurchaseActivity.class, i, null);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // AppExternalActivity's error for a caller it cannot identify
        assertEquals(-2146955241, shadowOf(a).getResultIntent().getIntExtra("DETAILED_ERROR", 0));
        // On this error the result intent carries no product list at all, not an empty one.
        assertNull(shadowOf(a).getResultIntent().getParcelableArrayListExtra("PRODUCT_LIST"));
    }

    @Test
    public void roadsterTicketIsTheGatewaysTicketForTheSignedInAccount() throws Exception {
        Activity a = request(InAppPsnActivity.class, new Intent("com.ralverio.psm.psn.GET_ROADSTER_TICKET"), GAME);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        byte[] ticket = shadowOf(a).getResultIntent().getByteArrayExtra("RESULT_DATA");
        assertEquals("StandInTester", net.ralverio.np.tcm.TCMLite.getInformationWithoutVerify(ticket).getSubject().getOnlineId());
    }

    /**
     * Runs the licence check the game asks for, signing in on the app's sign-in dialog and
     * dismissing the message it shows (whose text goes into shown); returns the finished activity.
     */
    private Activity licenceCheck(String entitlementId, List<String> shown) throws Exception {
        // Automatic time is switched on first, so the check is not stopped by the time setting.
        StartTestSupport.autoTime(app, true);
        Intent i = new Intent();
        i.putExtra("entitlement_id", entitlementId);
        i.putExtra("input_data", new byte[] {1, 2, 3, 4});
        // start rather than request, because the dialogs are answered inside this wait instead of
        // through follow.
        Activity a = start(LicenseCheckActivity.class, i, GAME);
        StartTestSupport.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A dialog is only acted on while the check is still running and the dialog is
            // showing.
            if (!a.isFinishing() && d != null && d.isShowing()) {
                if (d.findViewById(R.id.UsernameEditText) != null) {
                    ((TextView) d.findViewById(R.id.UsernameEditText)).setText("tester@example.com");
                    ((TextView) d.findViewById(R.id.PasswordEditText)).setText("Passw0rd");
                    d.findViewById(R.id.UserSignInButton).performClick();
                } else if (d instanceof AlertDialog && ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE) != null
                        && ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).getVisibility() == android.view.View.VISIBLE) {
                    // Any other alert with a visible positive button counts as a message: its text
                    // is recorded, then it is dismissed. Dialogs without such a button are left
                    // alone.
                    shown.add(StartTestSupport.dialogMessage());
                    ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                }
            }
            return a.isFinishing();
        }, 60000);
        return a;
    }

    @Test
    public void licenceCheckOfAnEntitlementTheAccountLacksEndsInTheAppsRefusal() throws Exception {
        List<String> shown = new ArrayList<>();
        // The entitlement id here is shorter than the one that grant takes; this account was
        // granted nothing.
        Activity a = licenceCheck("UP0001-NPNA00001_00-BOOST1", shown);

        // Exactly one message was shown: the app's cannot-start-content error.
        assertEquals(List.of(app.getString(R.string.msg_error_cannot_start_content)), shown);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // The licence answer uses the lower-case result_data key, unlike the RESULT_DATA key of
        // the ticket request.
        assertNull(shadowOf(a).getResultIntent().getByteArrayExtra("result_data"));
    }

    @Test
    public void licenceCheckOfAGrantedEntitlementAnswersOkWithNoLicenceData() throws Exception {
        // the ticket holds the entitlement, so the app asks PssLicenseData for the licence data;
        // the native stand-in gives none, and the app's answer is its "OK" alone
        StandIns.start(app).grant("UP0001-NPNA00001_00-BOOST10000000000");
        List<String> shown = new ArrayList<>();
        // The same entitlement as the refusal test, now granted before the check runs.
        Activity a = licenceCheck("UP0001-NPNA00001_00-BOOST1", shown);

        // A granted check shows no message dialog at all.
        assertEquals(List.of(), shown);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The answer's bytes, read as US-ASCII, are the two characters OK and nothing else.
        assertEquals("OK", new String(shadowOf(a).getResultIntent().getByteArrayExtra("result_data"), "US-ASCII"));
    }
}
