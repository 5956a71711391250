package com.ralverio.psstore.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.ralverio.psstore.Host;
import com.ralverio.psstore.InitApplicationActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.util.SessionUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

/** Account sign-in through SigninActivity against the stand-ins, entered after the app's start-up steps. */
@RunWith(RobolectricTestRunner.class)
public class SigninActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIns.start(app);
        Host.start(app);
        // as on a device, the app's content providers exist before its screens run
        for (android.content.pm.ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(p.authority).close();
        }
        ActivityController<InitApplicationActivity> init = Robolectric.buildActivity(InitApplicationActivity.class).setup();
        for (int i = 0; i < 100 && !init.get().isFinishing(); i++) {
            run(100);
        }
        assertTrue("start-up steps finish", init.get().isFinishing());
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    private static void run(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Opens the sign-in screen, chooses "I have an account" and types the id and password. */
    private Dialog signIn(String id, String password) throws Exception {
        Robolectric.buildActivity(SigninActivity.class).setup();
        run(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_have_sen_account).performClick();
        run(200);
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.UsernameEditText)).setText(id);
        ((TextView) form.findViewById(R.id.PasswordEditText)).setText(password);
        form.findViewById(R.id.UserSignInButton).performClick();
        for (int i = 0; i < 100 && (!(ShadowDialog.getLatestDialog() instanceof AlertDialog)
                || ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog); i++) {
            run(100);
        }
        return ShadowDialog.getLatestDialog();
    }

    private String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void wrongPasswordEndsInTheAppsOwnMessage() throws Exception {
        Dialog shown = signIn("tester@example.com", "wrong");
        assertTrue(shown instanceof AlertDialog);
        assertTrue(message(shown), message(shown).startsWith(app.getString(R.string.msg_error_wrong_signin_id_pw)));
        assertFalse(SessionUtils.isSignedIn());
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
        ActivityController<SigninActivity> screen = Robolectric.buildActivity(SigninActivity.class).setup();
        run(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_have_sen_account).performClick();
        run(200);
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.UsernameEditText)).setText("tester@example.com");
        ((TextView) form.findViewById(R.id.PasswordEditText)).setText("Passw0rd");
        form.findViewById(R.id.UserSignInButton).performClick();
        for (int i = 0; i < 100 && !screen.get().isFinishing(); i++) {
            run(100);
        }
        System.out.println("J4B latest dialog: " + ShadowDialog.getLatestDialog() + " finishing " + screen.get().isFinishing() + " result " + shadowOf(screen.get()).getResultCode());
        assertTrue(SessionUtils.isSessionReady());
        assertEquals("StandInTester", unnamed.SessionRegistry.getStoreSession().getSessionInfo().getAccount().getOnlineId());
        System.out.println("J4B stored: " + unnamed.AccountUtil.loadSignInState(app).getUsername());
    }
}
