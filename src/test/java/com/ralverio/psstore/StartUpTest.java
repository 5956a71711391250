/*
 * Drives the app's launcher start-up under Robolectric, as Android and a user would, against a
 * local StandInServer that serves signed version info and update downloads. Robolectric only
 * queues the activities the app starts, so step() drains those queues, builds and sets up each
 * named activity, retires finishing ones and hands their results back to the activity that asked
 * for them. runUntil, dialogUntil and press call step in bounded loops, so a screen that never
 * appears fails with an AssertionError instead of hanging. The running list and the recorded
 * intents are per-test state shared by all helpers, and tearDown closes screens newest first and
 * restores the server's version info.
 */
package com.ralverio.psstore;

import static com.ralverio.psstore.ui.start.StartTestSupport.collect;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralverio.psstore.ui.main.PsmMainActivity;
import com.ralverio.psstore.ui.psmui.PsmApplicationUpdateCheckActivity;
import com.ralverio.psstore.ui.store.ActionInstallPackageActivity;
import com.ralverio.psstore.ui.store.ProductLicense;
import com.ralverio.psstore.ui.store.SigninActivity;
import com.ralverio.psstore.util.MessageDialogs;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandInServer;
import stubs.StandIns;

/**
 * Start-up from the launcher as a new user: RealHomeActivity's command table, after the start-up
 * steps, runs the self-update check, the licence agreement, the end-of-support notice, the update
 * notice and the account check, then the sign-in screen (a new user) and the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * Server path of the version info; the same path under "stubs/cdn" names the classpath
     * resource that tearDown serves again.
     */
    private static final String VERSION_INFO = "/downloads.example/pss/store/update/versionInfo.dat";

    /**
     * Controllers of live activities in start order: index 0 is the launched home activity and
     * top() treats the last entry as the front screen.
     */
    private final List<ActivityController<?>> running = new ArrayList<>();
    private Application app;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandIns.start(app);
        Host.start(app);
    }

    @After
    public void tearDown() throws Exception {
        // Walks backwards so that screens started later are finished and destroyed before the
        // screens beneath them.
        for (int i = running.size() - 1; i >= 0; i--) {
            running.get(i).get().finish();
            running.get(i).pause().stop().destroy();
        }
        // the stand-in outlives the test: serve its own version info again
        try (InputStream in = StandIns.class.getClassLoader().getResourceAsStream("stubs/cdn" + VERSION_INFO)) {
            // The resource bytes are passed through StandInServer.sign before being put back,
            // matching how the tests themselves publish signed version info.
            server.put(VERSION_INFO, StandInServer.sign(in.readAllBytes()));
        }
    }

    @Test
    public void firstStartAsksForTheAgreementThenSignInThenShowsTheMainScreen() throws Exception {
        launch();
        // Reaching the licence screen takes as many steps as the start-up chain needs; runUntil
        // gives up after 150.
        Activity licence = runUntil(ProductLicense.class);
        assertTrue(texts(licence.getWindow().getDecorView()).contains("End User License Agreement"));
        press("Agree");

        // the end-of-support notice: OK only once the user has ticked that it was read
        Dialog notice = dialogUntil("End of support");
        // running.get(0) is still the launched RealHomeActivity here; keeping the reference lets
        // the last check see it finishing after step has dropped it from the list.
        Activity home = running.get(0).get();
        assertTrue(texts(notice.getWindow().getDecorView()).contains("Support for this app is ending."));
        // press only clicks enabled buttons, so if ticking the box did not enable OK, press("OK")
        // would keep stepping and fail after 50 tries.
        assertFalse(notice.findViewById(R.id.end_of_support_navi_ok_button).isEnabled());
        press("I have read this");
        press("OK");
        assertFalse("the notice closes", notice.isShowing());

        // no account yet: the sign-in screen
        runUntil(SigninActivity.class);
        // Default false means this fails unless ticking the box wrote the key to the default
        // shared preferences.
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean("key_notDisplayAgainEndOfSupportPostNavi", false));
        press("I have an account");
        // fill looks the field up under top() at call time, so the sign-in form must be the front
        // window here.
        fill(R.id.UsernameEditText, "tester@example.com");
        fill(R.id.PasswordEditText, "Passw0rd");
        press("Sign in");

        Activity main = runUntil(PsmMainActivity.class);
        // The home activity finishing shows the main screen replaced it rather than opening above
        // it.
        assertTrue("the home screen hands over to the main screen", home.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aNewerVersionBringsTheUpdateConfirmationThenTheDownloadIsCheckedAndInstalled() throws Exception {
        // The download body is these 12 ASCII bytes; their MD5 goes into the version info so the
        // check after download passes.
        byte[] apk = "PSStore 1.80".getBytes(StandardCharsets.US_ASCII);
        String apkPath = "/downloads.example/pss/store/update/PSStore-1180.apk";
        server.put(apkPath, apk);
        String apkUrl = "http://127.0.0.1:" + server.port() + apkPath;
        // Minimum 1170 and latest 1180; the assertions below expect this pair to yield an offered
        // update that is not mandatory.
        server.putSigned(VERSION_INFO, versionInfo(1170, 1180, apkUrl, md5(apk)));
        // the device has 1 GB free on its external storage (4 kB blocks)
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        launch();

        Activity confirmation = runUntil(UpdateConfirmationActivity.class);
        Intent asked = confirmation.getIntent();
        assertEquals(apkUrl, asked.getStringExtra("AppUrl"));
        // The expected size is the real length, 12, while the version info's size attribute is
        // always "0".
        assertEquals(apk.length, asked.getLongExtra("AppFileSize", -1));
        assertFalse("a newer version that is not required is offered", asked.getBooleanExtra("Mandatory", true));
        assertTrue(texts(confirmation.getWindow().getDecorView()).contains("A new version of this app is available."));
        assertEquals(View.VISIBLE, confirmation.findViewById(R.id.OkayButton).getVisibility());
        assertEquals(View.VISIBLE, confirmation.findViewById(R.id.CancelButton).getVisibility());

        // update: DownloadManager fetches the APK, its MD5 is checked, then the install screen
        confirmation.findViewById(R.id.OkayButton).performClick();
        runUntil(ActionInstallPackageActivity.class);
        // One more step picks up what ActionInstallPackageActivity started; startedWith also
        // searches intents that had no component and were never built.
        step();
        Intent installer = startedWith(Intent.ACTION_INSTALL_PACKAGE);
        assertNotNull("the system installer is asked to install the download", installer);
        // The installer's data URI names the downloaded file, and its bytes must equal what the
        // server served.
        assertArrayEquals(apk, Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
    }

    @Test
    public void aDownloadWhoseMd5DiffersIsNotInstalled() throws Exception {
        byte[] apk = "PSStore 1.80".getBytes(StandardCharsets.US_ASCII);
        String apkPath = "/downloads.example/pss/store/update/PSStore-1180.apk";
        server.put(apkPath, apk);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        // SignIn.startUp runs the start-up steps without the launcher, so the confirmation screen
        // can be built straight from an intent.
        SignIn.startUp(app);
        // as PsmApplicationUpdateCheckActivity opens it, with the MD5 the version info gave
        Intent intent = new Intent(app, UpdateConfirmationActivity.class)
                .putExtra("ApplicationName", "Game Store").putExtra("PackageName", app.getPackageName())
                .putExtra("AppUrl", "http://127.0.0.1:" + server.port() + apkPath)
                .putExtra("AppMd5", md5("PSStore 1.79".getBytes(StandardCharsets.US_ASCII)))
                .putExtra("AppFileSize", (long) apk.length);
        running.add(Robolectric.buildActivity(UpdateConfirmationActivity.class, intent).setup());
        press("OK");
        // A fixed six steps, not a wait on a condition, so the download and its check must finish
        // within them.
        for (int i = 0; i < 6; i++) {
            step();
        }
        // One request proves the download was made, and notification id 1 is where the failure is
        // expected.
        assertEquals("downloaded", 1, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertFalse("not installed", started(ActionInstallPackageActivity.class));
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertNotNull(shown);
        // String.valueOf turns a null ticker into "null", so a missing ticker fails the endsWith
        // check instead of throwing.
        assertTrue(String.valueOf(shown.tickerText).endsWith(app.getString(R.string.msg_error_download)));
    }

    @Test
    public void aVersionInfoWithABadSignatureIsRefused() throws Exception {
        byte[] signed = StandInServer.sign(versionInfo(1170, 1180, "http://127.0.0.1/x.apk", md5(new byte[0])));
        // The US_ASCII decoder maps every byte to one char, so the index found for the first
        // "1180" is also its byte offset.
        int at = new String(signed, StandardCharsets.US_ASCII).indexOf("1180");
        // Changing that byte to '9' turns 1180 into 9180 after signing, so the signed body no
        // longer matches its signature.
        signed[at] = '9';
        server.put(VERSION_INFO, signed);
        launch();

        Activity check = runUntil(PsmApplicationUpdateCheckActivity.class);
        Dialog refused = null;
        // Up to 100 steps; the latest dialog is kept only while it is showing.
        for (int i = 0; i < 100 && refused == null; i++) {
            step();
            Dialog d = ShadowDialog.getLatestDialog();
            refused = d != null && d.isShowing() ? d : null;
        }
        assertNotNull("the check shows why it stops", refused);
        // the app's own message for an unverified version info
        String expected = MessageDialogs.createMessageInfo(check, 1, -2146955200).filter.message;
        // The dialog's full text is the assertion message, so a failure prints what was actually
        // shown.
        assertTrue(texts(refused.getWindow().getDecorView()), texts(refused.getWindow().getDecorView()).contains(expected));
        assertFalse("no update is offered", started(UpdateConfirmationActivity.class));
    }

    /**
     * Every value is pasted into the XML without escaping, so url and md5 must not contain
     * characters such as & or <; size is always "0".
     */
    private static byte[] versionInfo(int min, int latest, String url, String md5) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VersionInfo>\n"
                + "  <Package name=\"com.ralverio.psstore\">\n"
                + "    <MinSupportedVersion>" + min + "</MinSupportedVersion>\n"
                + "    <LatestVersion>" + latest + "</LatestVersion>\n"
                + "    <AppUrl md5=\"" + md5 + "\" size=\"0\">" + url + "</AppUrl>\n"
                + "  </Package>\n</VersionInfo>\n").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Lowercase hex, two digits per byte via %02x (byte 0x0a gives "0a"), so 32 characters for the
     * 16-byte digest.
     */
    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    // ---- driving the app as Android and a user would ----

    private final List<String> seen = new ArrayList<>();
    /**
     * Every intent step took from the queues, in order, including implicit ones; seen holds only
     * the class names of activities step built.
     */
    private final List<Intent> startedIntents = new ArrayList<>();

    private void launch() throws Exception {
        // setup takes the home activity through create, start and resume; the activities it starts
        // are queued until the next step.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, RealHomeActivity.class.getName());
        running.add(Robolectric.buildActivity(RealHomeActivity.class, main).setup());
    }

    private Intent startedWith(String action) {
        for (Intent i : startedIntents) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    private boolean started(Class<?> screen) {
        // Only activities built by a step count, so anything started after the last step is not
        // yet in seen.
        return seen.contains(screen.getName());
    }

    /** Runs the app, starting each activity it starts, until one of this class shows; returns it. */
    private Activity runUntil(Class<? extends Activity> screen) throws Exception {
        // Up to 150 steps; an instance that is already finishing does not count, so a screen that
        // closes itself is passed over.
        for (int i = 0; i < 150; i++) {
            step();
            for (ActivityController<?> c : running) {
                if (screen.isInstance(c.get()) && !c.get().isFinishing()) {
                    return c.get();
                }
            }
        }
        throw new AssertionError(screen.getSimpleName() + " never showed; started: " + seen);
    }

    private Dialog dialogUntil(String text) throws Exception {
        // Only ShadowDialog.getLatestDialog is checked, so an older dialog still showing beneath a
        // newer one is never matched.
        for (int i = 0; i < 100; i++) {
            step();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        throw new AssertionError("no dialog with " + text);
    }

    @SuppressWarnings("unchecked")
    private void step() throws Exception {
        // Host.settle runs before the queues are read, so activities started during it are picked
        // up in this same step.
        Host.settle(app);
        // All intents are gathered before any is built, so whatever a newly built activity starts
        // during setup waits for the next step.
        List<Intent> pending = new ArrayList<>();
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            pending.add(started);
        }
        // Iterates over a copy because finishing controllers are removed from running inside the
        // loop.
        for (ActivityController<?> c : new ArrayList<>(running)) {
            Activity a = c.get();
            while ((started = shadowOf(a).getNextStartedActivity()) != null) {
                pending.add(started);
            }
            if (a.isFinishing()) {
                running.remove(c);
                // The result is handed over before destroy, and the finished activity is already
                // out of running, so it cannot receive its own result.
                deliverResult(a);
                c.pause().stop().destroy();
            }
        }
        for (Intent next : pending) {
            startedIntents.add(next);
            // Implicit intents, such as the install action, are recorded but have no class to
            // build.
            if (next.getComponent() == null) {
                continue;
            }
            seen.add(next.getComponent().getClassName());
            // The component must name an Activity class on the test classpath, or Class.forName
            // throws and the step fails.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            running.add(Robolectric.buildActivity(cls, next).setup());
        }
    }

    private void deliverResult(Activity finished) {
        // Searches newest first but only peeks at the head of each parent's for-result queue; the
        // first parent whose head names the finished class has it consumed and gets the result
        // code and data, and with no match the result is dropped.
        for (int i = running.size() - 1; i >= 0; i--) {
            ShadowActivity parent = shadowOf(running.get(i).get());
            ShadowActivity.IntentForResult r = parent.peekNextStartedActivityForResult();
            if (r != null && r.intent.getComponent() != null
                    && r.intent.getComponent().getClassName().equals(finished.getClass().getName())) {
                parent.getNextStartedActivityForResult();
                parent.receiveResult(r.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                return;
            }
        }
    }

    /** The top screen's open dialog, or the screen itself. */
    private View top() {
        // A showing dialog wins; otherwise the last running screen is used, and an empty running
        // list makes get throw.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            return d.getWindow().getDecorView();
        }
        return running.get(running.size() - 1).get().getWindow().getDecorView();
    }

    private void press(String label) throws Exception {
        // Up to 50 tries with a step between them, so a button that appears or becomes enabled
        // later is still found; the first enabled Button whose text equals the label exactly, in
        // collect's order, is clicked and one step follows.
        for (int i = 0; i < 50; i++) {
            List<View> views = new ArrayList<>();
            collect(top(), views);
            for (View v : views) {
                if (v instanceof android.widget.Button && v.isEnabled() && label.equals(String.valueOf(((TextView) v).getText()))) {
                    v.performClick();
                    step();
                    return;
                }
            }
            step();
        }
        throw new AssertionError("no button " + label + " in " + texts(top()));
    }

    private void fill(int id, String text) throws Exception {
        TextView field = top().findViewById(id);
        assertNotNull(field);
        field.setText(text);
    }

    private static String texts(View v) {
        List<View> views = new ArrayList<>();
        collect(v, views);
        StringBuilder sb = new StringBuilder();
        for (View t : views) {
            // Buttons count too, as Button extends TextView; each non-empty text is followed by a
            // newline, so contains can match a whole or partial text.
            if (t instanceof TextView && ((TextView) t).getText().length() > 0) {
                sb.append(((TextView) t).getText()).append('\n');
            }
        }
        return sb.toString();
    }
}
