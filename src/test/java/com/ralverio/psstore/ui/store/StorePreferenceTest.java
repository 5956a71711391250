/*
 * Drives the settings screen under Robolectric along three paths: the auto sign-in checkbox
 * surviving a rerun of the start-up steps, the mobile download size chosen in its dialog surviving
 * a reopened screen, and the notes, EULA and deactivation rows. Each test begins from setUp, which
 * starts StandIns and Host and waits for InitApplicationActivity to finish. signIn and open then
 * build further activities on that state. The screen field holds whichever settings screen is open
 * so tearDown can end its life cycle, and run advances the main looper while letting real threads
 * work.
 */
package com.ralverio.psstore.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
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

/**
 * The settings screen (StorePreferenceActivity), entered from the store or library menu after the
 * app's start-up steps and a sign-in with the stand-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class StorePreferenceTest {
    private Application app;
    /**
     * Non-null only while a settings screen is open; a test that closes one itself sets it back to
     * null so tearDown does not pause and destroy it a second time.
     */
    private ActivityController<StorePreferenceActivity> screen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIns.start(app);
        Host.start(app);
        ActivityController<InitApplicationActivity> init = Robolectric.buildActivity(InitApplicationActivity.class).setup();
        // Polls up to 100 times, each run(100) taking about 100 ms of wall time, so start-up gets
        // roughly ten seconds before the assertion below fails.
        for (int i = 0; i < 100 && !init.get().isFinishing(); i++) {
            run(100);
        }
        assertTrue("start-up steps finish", init.get().isFinishing());
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        StandIns.stop();
    }

    @Test
    public void turningAutoSignInOffIsKeptAcrossARestart() throws Exception {
        signIn();
        StorePreferenceActivity settings = open();
        CheckBox box = settings.findViewById(R.id.checkbox);
        assertTrue("signed in, the row is enabled", box.isEnabled());
        assertTrue("on after a sign-in", box.isChecked());

        // The click goes to the row view rather than the checkbox, and the looper is run so the
        // toggle and its stored value settle before the check.
        settings.findViewById(R.id.auto_signin_view).performClick();
        run(300);
        assertFalse(box.isChecked());

        // leave the screen, then the app starts again: its start-up steps run anew
        screen.pause().stop().destroy();
        // Cleared so tearDown does not destroy the finished screen again; setUp then reruns the
        // start-up activity against the preferences the app still holds.
        screen = null;
        setUp();
        StorePreferenceActivity again = open();
        CheckBox box2 = again.findViewById(R.id.checkbox);
        assertFalse(box2.isChecked());
    }

    @Test
    public void theMobileDownloadSizeChosenIsKept() throws Exception {
        StorePreferenceActivity settings = open();
        TextView size = settings.findViewById(R.id.mobile_download_max_size_display);
        // With nothing chosen yet the display shows 20 MB, and the small-size entry in the dialog
        // starts unchecked.
        assertEquals("20 MB", size.getText().toString());

        settings.findViewById(R.id.mobile_download_max_size_layout).performClick();
        run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MobileDownloadSizeDialog);
        CheckedTextView small = dialog.findViewById(R.id.mobile_download_small_size);
        assertFalse(small.isChecked());
        // Picking the small size closes the dialog and changes the display from "20 MB" to "10 MB"
        // while the screen stays open.
        small.performClick();
        run(300);
        assertFalse(dialog.isShowing());
        assertEquals("10 MB", size.getText().toString());

        screen.pause().stop().destroy();
        screen = null;
        // A fresh screen in the same run of the app must show "10 MB" and open its dialog with the
        // small size already checked.
        StorePreferenceActivity again = open();
        assertEquals("10 MB", ((TextView) again.findViewById(R.id.mobile_download_max_size_display)).getText().toString());
        again.findViewById(R.id.mobile_download_max_size_layout).performClick();
        run(300);
        CheckedTextView small2 = ShadowDialog.getLatestDialog().findViewById(R.id.mobile_download_small_size);
        assertTrue(small2.isChecked());
    }

    @Test
    public void notesAndEulaOpenAndDeactivationEndsAtTheKeyClientsRefusal() throws Exception {
        signIn();
        StorePreferenceActivity settings = open();

        settings.findViewById(R.id.intellectual_view).performClick();
        run(300);
        Dialog notes = ShadowDialog.getLatestDialog();
        assertTrue(notes instanceof LegalDocDialog);
        String text = ((TextView) notes.findViewById(R.id.legal_doc_text)).getText().toString();
        assertTrue(text, text.startsWith("Copyright notices\n\nThis application uses open source software."));
        notes.findViewById(R.id.legal_doc_ok_button).performClick();
        run(300);
        // OK removes the screen's managed dialog 1 (Robolectric's removeDialog drops it without dismissing)
        assertEquals(null, shadowOf(settings).getDialogById(1));
        notes.dismiss();

        settings.findViewById(R.id.eula_layout).performClick();
        run(300);
        // Robolectric only records activities started for a result, so the test takes the intent,
        // checks its target and request code 2, and builds that activity itself.
        org.robolectric.shadows.ShadowActivity.IntentForResult eula = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ShowUserAgreementActivity.class.getName(), eula.intent.getComponent().getClassName());
        assertEquals(2, eula.requestCode);
        // the agreement screen reads the region's EULA from the assets and shows it
        Robolectric.buildActivity(ShowUserAgreementActivity.class, eula.intent).setup();
        // Waits up to 30 passes for a LegalDocDialog other than the notes dialog, which still
        // counts as the latest until the agreement shows.
        for (int i = 0; i < 30 && !(ShadowDialog.getLatestDialog() instanceof LegalDocDialog
                && ShadowDialog.getLatestDialog() != notes); i++) {
            run(100);
        }
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_eula), ((TextView) agreement.findViewById(R.id.legal_doc_title)).getText().toString());
        String terms = ((TextView) agreement.findViewById(R.id.legal_doc_text)).getText().toString();
        assertTrue(terms, terms.startsWith("End User License Agreement"));
        agreement.dismiss();

        settings.findViewById(R.id.deactivate).performClick();
        // ProgressDialog is an AlertDialog, so the loop passes over the progress shown while work
        // runs and stops at the first plain alert, or after 50 passes.
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)); i++) {
            run(100);
        }
        // the device key is fetched first (ContentCenter.loadPrimary); the stand-in key client
        // refuses, so the screen shows that code and never reaches the deactivation itself
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertEquals(app.getString(R.string.msg_error_general) + "\n(80222001)", message);
    }

    // ----- driving the screens -----

    private StorePreferenceActivity open() throws Exception {
        // setup takes the activity through create, start, resume and visible; run(300) then lets
        // the work it posts finish before views are read.
        screen = Robolectric.buildActivity(StorePreferenceActivity.class).setup();
        run(300);
        return screen.get();
    }

    /** Signs in on the sign-in screen with the stand-in account. */
    private void signIn() throws Exception {
        ActivityController<SigninActivity> signin = Robolectric.buildActivity(SigninActivity.class).setup();
        run(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_have_sen_account).performClick();
        run(200);
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.UsernameEditText)).setText("tester@example.com");
        ((TextView) form.findViewById(R.id.PasswordEditText)).setText("Passw0rd");
        form.findViewById(R.id.UserSignInButton).performClick();
        // Sign-in is done when the screen finishes, polled for about ten seconds; the screen's
        // life cycle is then ended so it does not stay open beneath later screens.
        for (int i = 0; i < 100 && !signin.get().isFinishing(); i++) {
            run(100);
        }
        assertTrue(SessionUtils.isSignedIn());
        signin.pause().stop().destroy();
    }

    private static void run(long ms) throws InterruptedException {
        // Runs at least one pass even for ms of 0. Each pass advances the main looper's clock by
        // 100 ms, running what falls due, then sleeps 10 ms of real time so background threads can
        // post results; passes repeat until ms of wall time has gone by, so run(300) makes at most
        // about 30 passes.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }
}
