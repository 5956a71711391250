/*
 * Runs a guest sign-in end to end: the no-account button, the guest form's country spinner and
 * birth-date dialog, then the sign-in button. It then checks the live store session, flagged as a
 * guest with country "gb", and the profile AccountUtil.loadGuestInfo reads back for later starts.
 * StandIns is stopped after the test whatever its outcome.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.Spinner;

import com.draratro.snei.np.android.account.AccountProfile;
import com.draratro.snei.np.android.core.common.nav.model.CountryInfo;
import com.ralverio.psstore.Host;
import com.ralverio.psstore.R;
import com.ralverio.psstore.SignIn;
import com.ralverio.psstore.ui.store.SigninActivity;
import com.ralverio.psstore.util.SessionUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

/** Guest sign-in through SigninActivity's guest form (GuestSignInCommand) against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GuestSignInTest {
    @After
    public void tearDown() {
        StandIns.stop();
    }

    @Test
    public void guestSignInStoresTheChosenCountryAndBirthDate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIns.start(app);
        Host.start(app);
        SignIn.startUp(app);

        ActivityController<SigninActivity> screen = Robolectric.buildActivity(SigninActivity.class).setup();
        SignIn.run(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_no_sen_account).performClick();
        // The guest form may appear only after some looper passes, so this waits up to 50 of them
        // for a dialog holding the guest sign-in button.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog().findViewById(R.id.GuestSigninButton) == null; i++) {
            SignIn.run(100);
        }
        Dialog form = ShadowDialog.getLatestDialog();
        Spinner countries = (Spinner) form.findViewById(R.id.guest_region_spinner);
        // the country: United Kingdom
        for (int i = 0; i < countries.getAdapter().getCount(); i++) {
            // The loop has no break, so if several entries had code "gb" the last would be
            // selected; with none, the spinner keeps its default.
            if ("gb".equals(((CountryInfo) countries.getAdapter().getItem(i)).getCode())) {
                countries.setSelection(i);
            }
        }
        SignIn.run(200);
        // the birth date, through the date dialog
        form.findViewById(R.id.guest_birthday_text).performClick();
        SignIn.run(200);
        AlertDialog dates = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dates.findViewById(R.id.birth_datepicker)).updateDate(1985, 6, 20);
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignIn.run(200);
        form.findViewById(R.id.GuestSigninButton).performClick();
        // Done when the sign-in screen finishes, polled for up to 100 passes.
        for (int i = 0; i < 100 && !screen.get().isFinishing(); i++) {
            SignIn.run(100);
        }
        assertTrue(screen.get().isFinishing());
        assertTrue(SessionUtils.isSessionReady());
        assertTrue(SessionRegistry.getStoreSession().getSessionInfo().getGuest());
        // The session keeps the code in lower case, while the stored profile below holds "GB".
        assertEquals("gb", SessionRegistry.getStoreSession().getSessionInfo().getAccount().getCountryCode());
        // kept for the next start: the country as the form holds it, the birth date as year, month, day
        AccountProfile guest = AccountUtil.loadGuestInfo(app);
        assertEquals("GB", guest.getUserId());
        // The profile's level, type and flags fields carry the year, month and day.
        assertEquals(1985, guest.getLevel());
        assertEquals(7, guest.getType());
        assertEquals(20, guest.getFlags());
    }
}
