package com.ralverio.psstore.ui.psmui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.ralverio.psm.inapp.purchase.response.PsmEntitlementInformation;
import com.ralverio.psm.inapp.purchase.response.PsmProductInformation;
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

import stubs.StandIns;

/**
 * The API running games call, as a game sends it (startActivityForResult, so the app sees its
 * caller): in-app purchase actions against the stand-in catalogue and billing, and the licence
 * check over the refusing PssLicenseData stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppApiTest {
    private static final String ACTION = "com.ralverio.psm.inapp.purchase.intent.action.";
    private static final ComponentName GAME = new ComponentName("com.example.game", "com.example.game.Main");
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = StartTestSupport.startUp();
        StartTestSupport.installTitle(app, "NPNA00001", "Star Runner");
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    /** Delivers the request from the game (or from no caller) and returns the finished activity. */
    private Activity request(Class<? extends Activity> cls, Intent intent, ComponentName caller) throws Exception {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).create();
        if (caller != null) {
            shadowOf(c.get()).setCallingActivity(caller);
        }
        c.start().postCreate(null).resume().visible();
        Activity a = c.get();
        StartTestSupport.waitFor(() -> {
            try {
                StartTestSupport.follow(a);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return a.isFinishing();
        }, 40000);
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
        i.putStringArrayListExtra("LABEL_LIST", new ArrayList<>(List.of("GEMS01", "BOOST1")));
        Activity a = request(InAppPurchaseActivity.class, i, GAME);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ArrayList<PsmProductInformation> list = shadowOf(a).getResultIntent().getParcelableArrayListExtra("PRODUCT_LIST");
        assertEquals(2, list.size());
        List<String> got = new ArrayList<>();
        for (PsmProductInformation p : list) {
            got.add(p.getProductId() + "|" + p.getName() + "|" + p.getPrice());
        }
        got.sort(null);
        assertEquals(List.of("BOOST1|Speed Boost (Speed Boost)|$1.99", "GEMS01|Gem Pack (Gem Pack)|$0.99"), got);
    }

    @Test
    public void purchaseEndsAtTheLicenceCheckRefusalInDetailedError() throws Exception {
        // the running game's licence is checked first (LicenseCheckCommand); the DRM stand-in
        // refuses it (0x80222001), the app shows its error and, once dismissed, answers with it
        Intent i = inApp("PURCHASE");
        i.putExtra("SKU_ID", "UP0001-NPNA00001_00-GEMS010000000000-U001");
        ActivityController<? extends Activity> c = start(InAppPurchaseActivity.class, i, GAME);
        Activity a = c.get();
        StartTestSupport.waitFor(() -> a.isFinishing() || StartTestSupport.dialogMessage() != null, 20000);
        assertEquals("Error general (80222001)", StartTestSupport.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartTestSupport.waitFor(a::isFinishing, 5000);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertEquals(0x80222001, shadowOf(a).getResultIntent().getIntExtra("DETAILED_ERROR", 0));
        assertTrue(StandIns.start(app).owned().isEmpty());
    }

    @Test
    public void entitlementInfoListsWhatTheAccountWasGranted() throws Exception {
        StandIns.start(app).grant("UP0001-NPNA00001_00-BOOST10000000000");
        Activity a = request(InAppPurchaseActivity.class, inApp("GET_ENTITLEMENT_INFO"), GAME);

        System.out.println("J11 entitlement " + shadowOf(a).getResultCode() + " " + shadowOf(a).getResultIntent().getExtras());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ArrayList<PsmEntitlementInformation> list = shadowOf(a).getResultIntent().getParcelableArrayListExtra("ENTITLEMENT_LIST");
        assertEquals(1, list.size());
        assertEquals("BOOST1", list.get(0).getProductId());
    }

    @Test
    public void requestWithoutAKnownCallerEndsInTheCallerCheckError() throws Exception {
        Intent i = inApp("GET_PRODUCT_INFO");
        i.putStringArrayListExtra("LABEL_LIST", new ArrayList<>(List.of("GEMS01")));
        Activity a = request(InAppPurchaseActivity.class, i, null);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // AppExternalActivity's error for a caller it cannot identify
        assertEquals(-2146955241, shadowOf(a).getResultIntent().getIntExtra("DETAILED_ERROR", 0));
        assertEquals(null, shadowOf(a).getResultIntent().getParcelableArrayListExtra("PRODUCT_LIST"));
    }

    @Test
    public void licenceCheckReturnsTheAppsRefusal() throws Exception {
        StartTestSupport.autoTime(app, true);
        Intent i = new Intent();
        i.putExtra("entitlement_id", "UP0001-NPNA00001_00-STARRUNNER000000");
        i.putExtra("input_data", new byte[] {1, 2, 3, 4});
        Activity a = request(LicenseCheckActivity.class, i, GAME);

        System.out.println("J11 licence " + shadowOf(a).getResultCode() + " " + shadowOf(a).getResultIntent());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(null, result == null ? null : result.getByteArrayExtra("result_data"));
    }
}
