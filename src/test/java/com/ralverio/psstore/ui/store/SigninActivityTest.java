/*
 * Robolectric tests of account sign-in through SigninActivity. For each test, setUp starts
 * StandIns, Host and SignIn.startUp in that order, and tearDown signs out and then stops StandIns.
 * The tests submit credentials through SignIn and advance the app with SignIn.run until a result
 * dialog appears. They then check the dialog text and the session state. Two further tests call
 * MessageDialogs and ConfigParser directly.
 */
package com.ralverio.psstore.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.ralverio.psstore.Host;
import com.ralverio.psstore.R;
import com.ralverio.psstore.SignIn;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;
import com.ralverio.psstore.util.MessageDialogs;
import com.ralverio.psstore.util.SessionUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;
import unnamed.AccountUtil;
import unnamed.ConfigParser;
import unnamed.NsxHandler;
import unnamed.SessionRegistry;

/** Account sign-in through SigninActivity against the stand-ins, entered after the app's start-up steps. */
@RunWith(RobolectricTestRunner.class)
public class SigninActivityTest {
    /**
     * Shared by the helpers and assertions to resolve string resources; set afresh in every setUp.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIns.start(app);
        Host.start(app);
        SignIn.startUp(app);
    }

    @After
    public void tearDown() throws Exception {
        // the app's own sign-out, so that the next test starts without a session
        if (SessionUtils.isSignedIn()) {
            // Sign-out completes asynchronously, so the loop below polls up to 50 times at 100 ms
            // (about 5 s) and stops early once no session remains.
            SessionRegistry.getStoreSession().deleteSession(null);
            for (int i = 0; i < 50 && SessionUtils.isSignedIn(); i++) {
                run(100);
            }
        }
        StandIns.stop();
    }

    /**
     * The wait step of every polling loop here; the app advances only while this runs.
     */
    private static void run(long ms) throws InterruptedException {
        SignIn.run(ms);
    }

    /** Signs in with the id and password and waits for the app's answer in a dialog. */
    private Dialog signIn(String id, String password) throws Exception {
        SignIn.submit(id, password);
        // ProgressDialog is itself an AlertDialog, so the second test keeps a progress spinner
        // from ending the wait. After 100 rounds of 100 ms (about 10 s) the loop gives up and
        // returns whatever dialog is latest, and the caller's instanceof check then fails.
        for (int i = 0; i < 100 && (!(ShadowDialog.getLatestDialog() instanceof AlertDialog)
                || ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog); i++) {
            run(100);
        }
        return ShadowDialog.getLatestDialog();
    }

    private String message(Dialog dialog) {
        // Reads the platform message view of the dialog, so the dialog must already be shown.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void wrongPasswordEndsInTheAppsOwnMessage() throws Exception {
        Dialog shown = signIn("tester@example.com", "wrong");
        assertTrue(shown instanceof AlertDialog);
        // Checked with startsWith because more text may follow the app's message; the full text is
        // the failure message.
        assertTrue(message(shown), message(shown).startsWith(app.getString(R.string.msg_error_wrong_signin_id_pw)));
        assertFalse(SessionUtils.isSignedIn());
    }

    @Test
    public void aServerCodeForAnAccountThatNeedsAnUpgradeHasItsOwnMessage() {
        // Only the start of filter.message is checked, for message kind 1 and this server code.
        String shown = MessageDialogs.createMessageInfo(app, 1, -2147339944).filter.message;
        assertTrue(shown, shown.startsWith(app.getString(R.string.msg_lwaccount_additional_information_required)));
    }

    /** Sign-in reads its country spec from the manifest (NSX) that the parser keeps per list and product. */
    @Test
    public void aManifestIsParsedAgainAfterAFailedParseAndReusedWhileItsTimeIsUnchanged() {
        ConfigParser parser = new ConfigParser();
        // The truncated XML fails to parse. The next call, with the same list, product and time,
        // parses anew and reads lt-id 128.
        parser.loadNsx("psm", "spec", 1000L, stream("<nsx ver=\"1\""));
        NsxHandler loaded = parser.loadNsx("psm", "spec", 1000L, stream("<nsx ver=\"1\" rev=\"1\" lt-id=\"128\"/>"));
        assertEquals(128, loaded.getLtId());
        // The empty stream is never parsed: the same key and time 1000 return the handler cached
        // by the previous call.
        assertSame(loaded, parser.loadNsx("psm", "spec", 1000L, stream("")));
    }

    private static InputStream stream(String text) {
        // Encoded as UTF-8 so the parser receives the exact bytes of the literal.
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void emptyPasswordIsCaughtBeforeAnyRequest() throws Exception {
        Dialog shown = signIn("tester@example.com", "");
        assertTrue(shown instanceof AlertDialog);
        // SignInTask's own check: the message carries no server code
        assertEquals(app.getString(R.string.msg_error_wrong_signin_id_pw), message(shown).trim());
        assertFalse(SessionUtils.isSignedIn());
    }

    @Test
    public void fullSignInGivesASessionWithTheOnlineId() throws Exception {
        // SignIn.signIn drives the whole screen and returns its controller for the checks below.
        ActivityController<SigninActivity> screen = SignIn.signIn(app, "tester@example.com", "Passw0rd");
        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        assertTrue(SessionUtils.isSessionReady());
        SessionInfo session = SessionRegistry.getStoreSession().getSessionInfo();
        // The online id comes from the account answer, not from the typed sign-in id.
        assertEquals("StandInTester", session.getAccount().getOnlineId());
        assertFalse(session.getGuest());
        // the sign-in id is kept for the next start, as typed
        assertEquals("tester@example.com", AccountUtil.loadSignInState(app).getUsername());
    }
}
