package com.ralverio.psstore.ui.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralverio.psstore.Host;
import com.ralverio.psstore.InitApplicationActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.library.LocalLibraryUtils;
import com.ralverio.psstore.ui.library.db.LibraryMediaActionReceiver;
import com.ralverio.psstore.ui.store.SigninActivity;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

/**
 * Test-side driving for the start-a-title and game API tests: the stand-ins, the app's start-up
 * steps, a title installed on the device, and following the screens an activity starts for a
 * result (signing in with the stand-in account when the sign-in screen asks).
 */
public final class StartTestSupport {
    /**
     * Holds static helpers only.
     */
    private StartTestSupport() {
    }

    /** Starts the stand-ins and the host, then runs the app's start-up steps to their end. */
    public static Application startUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIns.start(app);
        Host.start(app);
        ActivityController<InitApplicationActivity> init = Robolectric.buildActivity(InitApplicationActivity.class).setup();
        // Start-up is over when InitApplicationActivity finishes itself, within 40 seconds of wall
        // time.
        waitFor(() -> init.get().isFinishing(), 40000);
        return app;
    }

    /** What the user did on earlier runs: agreed the licence, read the end-of-support notice. */
    public static void agreedEarlier(Application app) {
        // commit() writes synchronously, so these values are stored before the next step reads
        // them. Integer.MAX_VALUE makes the stored agreed version at least any app version code.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("psm_license_agree", true)
                .putInt("psm_license_agree_version_code", Integer.MAX_VALUE)
                .putBoolean("key_notDisplayAgainEndOfSupportPreNavi", true)
                .putBoolean("key_notDisplayAgainEndOfSupportPostNavi", true)
                .commit();
    }

    public static void autoTime(Application app, boolean on) {
        // the setting the app reads (Settings.System.AUTO_TIME)
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME, on ? 1 : 0);
    }

    /** A title installed on the device (psm/TITLEID/Application/app.info), found by the library's seek. */
    public static void installTitle(Application app, String titleId, String name) throws Exception {
        File dir = new File(LocalLibraryUtils.getPsmDirectory(app, titleId), "Application");
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "app.info"))) {
            // The name is written as-is into both the short attribute and the element text.
            w.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<app_info>\n  <app_version>1.00</app_version>\n"
                    + "  <name locale=\"en-US\" short=\"" + name + "\">" + name + "</name>\n"
                    + "  <developer>Example Games</developer>\n</app_info>\n");
        }
        // A media-mounted broadcast starts the library's seek. The receiver is called directly,
        // not through a real broadcast.
        new LibraryMediaActionReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
        // Gives the seek 1.5 seconds to record the title.
        run(1500);
    }

    /**
     * Settles the host and idles the main looper for at least ms of wall time. The body runs once
     * even when ms is 0 or less. Each pass moves the looper clock by 100 ms, so looper time tracks
     * the number of passes, not wall time.
     */
    public static void run(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            Host.settle(RuntimeEnvironment.getApplication());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } while (System.currentTimeMillis() < end);
    }

    /**
     * done is checked before the deadline, so a condition that is already true returns at once,
     * even with ms at 0. Between checks it drives run(100).
     */
    public static void waitFor(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            run(100);
        }
    }

    /**
     * Runs each screen the activity starts for a result (except those named in skip) until it
     * finishes (signing in on the sign-in screen with the stand-in account), and hands its result
     * back. Returns the intents it did not run: the skipped ones and plain starts, which wait for no
     * result.
     */
    @SuppressWarnings("unchecked")
    public static List<Intent> follow(Activity parent, String... skip) {
        List<Intent> notRun = new ArrayList<>();
        ShadowActivity.IntentForResult r;
        try {
            // Each call takes the next recorded intent off the queue, so the loop ends once every
            // started screen is handled.
            while ((r = shadowOf(parent).getNextStartedActivityForResult()) != null) {
                String cls = r.intent.getComponent().getClassName();
                // A negative request code marks a plain start, which waits for no result.
                if (r.requestCode < 0 || List.of(skip).contains(cls)) {
                    notRun.add(r.intent);
                    continue;
                }
                // Builds the child from the class the intent names. ClassNotFoundException
                // surfaces as an AssertionError below.
                Activity child = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(cls), r.intent).setup().get();
                boolean typed = false;
                // At most 300 passes of run(100), about 30 seconds. After that the result is
                // handed back even if the child has not finished.
                for (int i = 0; i < 300 && !child.isFinishing(); i++) {
                    run(100);
                    Dialog d = ShadowDialog.getLatestDialog();
                    if (child instanceof SigninActivity && d != null && d.isShowing()) {
                        View have = d.findViewById(R.id.button_have_sen_account);
                        View user = d.findViewById(R.id.UsernameEditText);
                        // The sign-in dialog first offers the existing-account button; the
                        // username form shows after it.
                        if (have != null) {
                            have.performClick();
                        } else if (user != null && !typed) {
                            ((TextView) user).setText("tester@example.com");
                            ((TextView) d.findViewById(R.id.PasswordEditText)).setText("Passw0rd");
                            d.findViewById(R.id.UserSignInButton).performClick();
                            // Keeps the credentials from being typed and submitted again on later
                            // passes while the sign-in is answered.
                            typed = true;
                        }
                    }
                    // Screens the child starts for a result are followed on every pass, since the
                    // child may wait on them before finishing.
                    notRun.addAll(follow(child, skip));
                }
                // Hands the child's result code and data to the parent, as onActivityResult would
                // receive them.
                shadowOf(parent).receiveResult(r.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
                run(200);
            }
        } catch (ClassNotFoundException | InterruptedException e) {
            throw new AssertionError(e);
        }
        return notRun;
    }

    /** The first view under v (v itself included) of the given type, or null. */
    public static <T> T find(View v, Class<T> type) {
        // Searches depth-first and checks v before its children.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible views under v (v itself included), in layout order. */
    public static void collect(View v, List<View> out) {
        // A view that is not visible cuts off its whole subtree, so its children are not visited.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The visible, non-blank texts under a view, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Texts that are only whitespace are skipped, but a kept text is added untrimmed.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The open dialog's message text, or null when none shows. */
    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        // Looks for the platform message view; a dialog without one gives null.
        TextView message = d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Needs an exact text match. Unlike texts and collect, it ignores visibility.
     */
    static boolean showsText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
