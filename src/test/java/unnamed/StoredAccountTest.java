/*
 * Covers two uses of stored accounts. In the first, credentials and flags written to SigninPrefs
 * before start-up let SigninActivity sign in and finish with RESULT_OK without showing its form.
 * In the second, after a normal sign-in and two cached tickets, the test saves another session
 * through NpAccountManager and broadcasts the account-changed intent. It then reads the ticket
 * table to see that only the new account's entry remains. tearDown signs out and waits, so no
 * session carries into the next test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;

import com.draratro.snei.np.android.account.AccountSession;
import com.draratro.snei.np.android.account.NpAccountManager;
import com.ralverio.psstore.Host;
import com.ralverio.psstore.R;
import com.ralverio.psstore.SignIn;
import com.ralverio.psstore.ui.store.SigninActivity;
import com.ralverio.psstore.util.SessionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

/** Accounts kept between starts (AccountUtil): automatic sign-in on the next start, and a switch made in the account manager. */
@RunWith(RobolectricTestRunner.class)
public class StoredAccountTest {
    @After
    public void tearDown() throws Exception {
        // the app's own sign-out: the next test starts without a session, as after a restart
        if (SessionUtils.isSignedIn()) {
            // The sign-out is polled for up to 50 passes so that it completes before StandIns
            // stops.
            SessionRegistry.getStoreSession().deleteSession(null);
            for (int i = 0; i < 50 && SessionUtils.isSignedIn(); i++) {
                SignIn.run(100);
            }
        }
        StandIns.stop();
    }

    @Test
    public void storedAccountSignsInAutomaticallyOnTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // kept by the earlier sign-in the way SignInCallback keeps it without the account service
        SigninPrefs prefs = new SigninPrefs(app);
        // Written before StandIns, Host and start-up run, so the stored state is already there
        // when the app reads it.
        prefs.putStringPref("SignedInUsername", AccountUtil.encryptCredential(app, "tester@example.com"));
        prefs.putStringPref("Password", AccountUtil.encryptCredential(app, "Passw0rd"));
        prefs.putBooleanPref("AutoSignIn", true);
        prefs.putBooleanPref("PassSave", true);
        StandIns.start(app);
        Host.start(app);
        SignIn.startUp(app);

        // the store's sign-in step opens the sign-in screen
        ActivityController<SigninActivity> screen = Robolectric.buildActivity(SigninActivity.class).setup();
        for (int i = 0; i < 100 && !screen.get().isFinishing(); i++) {
            SignIn.run(100);
        }
        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        // No shown dialog may contain the username field, which shows the sign-in used the stored
        // credentials instead of the form.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("no sign-in form is shown", shown.findViewById(R.id.UsernameEditText) != null);
        }
        assertTrue(SessionUtils.isSessionReady());
        // The session's online id comes from the account data, not from the stored username.
        assertEquals("StandInTester", SessionRegistry.getStoreSession().getSessionInfo().getAccount().getOnlineId());
    }
    @Test
    public void accountSwitchInTheAccountManagerKeepsOnlyTheNewAccountsTickets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIns.start(app);
        Host.start(app);
        SignIn.startUp(app);
        SignIn.signIn(app);
        assertTrue(SessionUtils.isSessionReady());
        TicketCache tickets = new TicketCache(app);
        // One ticket per account, keyed by username and entitlement id.
        tickets.store("tester@example.com", "UP0001-NPNA00001_00-STARRUNNER000000", new byte[] {1, 2, 3});
        tickets.store("other@example.com", "UP0002-NPNA00003_00-BLOCKDROP0000000", new byte[] {4, 5, 6});

        // in the account manager the user switches to another account
        AccountSession other = new AccountSession();
        other.setUsername("other@example.com");
        other.setPassword("Secret1");
        // register and saveSession are expected to return 0; waitForConnection allows up to 2000
        // ms for the binding.
        assertEquals(0, NpAccountManager.INSTANCE.register(app));
        assertTrue(NpAccountManager.INSTANCE.waitForConnection(2000));
        assertEquals(0, NpAccountManager.INSTANCE.saveSession(other));
        // The broadcast is limited to this app's package and names the old and new usernames in
        // FROM and TO; run(300) lets its receiver act.
        app.sendBroadcast(new Intent("com.draratro.snei.np.android.account.intent.action.USER_ACCOUNT_CHANGED")
                .setPackage(app.getPackageName())
                .putExtra("FROM", "tester@example.com").putExtra("TO", "other@example.com"));
        SignIn.run(300);

        List<String> left = new ArrayList<>();
        // The table is read directly rather than through TicketCache, so the check sees exactly
        // which rows remain.
        try (Cursor c = new TicketDbHelper(app).getReadableDatabase().query("cache_table",
                new String[] {"entitlement_id"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                left.add(c.getString(0));
            }
        }
        assertEquals(Arrays.asList("UP0002-NPNA00003_00-BLOCKDROP0000000"), left);
    }
}
