package com.ralverio.psstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.widget.TextView;

import com.ralverio.psstore.ui.store.SigninActivity;
import com.ralverio.psstore.util.SessionUtils;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helper: runs the app's start-up steps and signs in through SigninActivity as a user would, against the
 * stand-ins (call StandIns.start(app) and Host.start(app) first). The stand-in account: tester@example.com / Passw0rd.
 */
public final class SignIn {
    private SignIn() {
    }

    /** Runs InitApplicationActivity (the start-up steps the base activity waits for) to its end. */
    public static void startUp(Application app) throws Exception {
        // as on a device, the app's content providers exist before its screens run
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            // Only creating the provider matters here, so the client is released straight away.
            app.getContentResolver().acquireContentProviderClient(p.authority).close();
        }
        ActivityController<InitApplicationActivity> init = Robolectric.buildActivity(InitApplicationActivity.class).setup();
        // Up to 100 rounds of about 100 ms each: about 10 s before start-up counts as stuck.
        for (int i = 0; i < 100 && !init.get().isFinishing(); i++) {
            run(100);
        }
        if (!init.get().isFinishing()) {
            throw new AssertionError("start-up steps did not finish");
        }
    }

    /** Full sign-in with the stand-in's account; returns when the session is ready (SessionUtils.isSessionReady()). */
    public static void signIn(Application app) throws Exception {
        signIn(app, "tester@example.com", "Passw0rd");
    }

    /** Opens the sign-in screen, chooses "I have an account", types the id and password and waits for the screen to close. */
    public static ActivityController<SigninActivity> signIn(Application app, String id, String password) throws Exception {
        ActivityController<SigninActivity> screen = submit(id, password);
        // First wait, up to about 10 s, for the session to be ready or the screen to close. The
        // second wait gives the screen up to about 5 s more to finish. Neither wait fails: callers
        // check the returned screen.
        for (int i = 0; i < 100 && !screen.get().isFinishing() && !SessionUtils.isSessionReady(); i++) {
            run(100);
        }
        for (int i = 0; i < 50 && !screen.get().isFinishing(); i++) {
            run(100);
        }
        return screen;
    }

    /** Opens the sign-in screen, chooses "I have an account", types the id and password and presses sign in. */
    public static ActivityController<SigninActivity> submit(String id, String password) throws Exception {
        ActivityController<SigninActivity> screen = Robolectric.buildActivity(SigninActivity.class).setup();
        // Gives the screen's choice dialog time to show before the latest dialog is read.
        run(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_have_sen_account).performClick();
        run(200);
        // The click opens a new dialog, so the latest dialog is fetched again rather than reused.
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.UsernameEditText)).setText(id);
        ((TextView) form.findViewById(R.id.PasswordEditText)).setText(password);
        form.findViewById(R.id.UserSignInButton).performClick();
        return screen;
    }

    /** Lets the main looper and the app's worker threads run for about ms milliseconds. */
    public static void run(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            // Each pass moves the paused main looper's clock on 100 ms but sleeps only 10 ms of
            // real time, so scheduled work comes due faster than the wall clock. run(100) makes up
            // to about 10 passes, up to about 1 s of looper time. The do-while makes at least one
            // pass even for ms <= 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }
}
