/*
 * A single pass of start() loops until run.seconds of wall-clock time has passed. Each round
 * launches the queued intents into running controllers, lets Host.settle run the main looper, the
 * bound service, alarms and downloads, and queues every activity started since. Finished
 * activities hand their result to their starter and are torn down. Only the topmost running
 * activity is then printed and acted on. print and act find the same dialog through shownDialog,
 * and the static pressedRoot and pressedLabel carry the last press from one act call to the next.
 */
package com.ralverio.psstore;

import static com.ralverio.psstore.ui.start.StartTestSupport.collect;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

/**
 * Starts the app the way Android would, on Robolectric: not a test (the test command leaves it out).
 * The stand-ins from stubs/ are started on 127.0.0.1, the MAIN/LAUNCHER activity of the manifest is
 * launched (or the intent given by -Dintent.action, -Dintent.data, -Dintent.class, -Dintent.extras=k=v,k=int:1,k=bool:true,k=bytes:text,k=[a;b],
 * and -Dintent.caller=package/class for an outside app that starts it for a result, whose result is printed),
 * then the app runs; each activity it starts is followed, and each screen is printed and saved as a PNG
 * under target/screens/. What a user would do on the way is given as -Dfill=fieldId=text|... (typed
 * into the text field with that id when it shows) and -Dpress=Label|Label|... (each button pressed in
 * turn, once it shows with that label; a list row showing that text is tapped).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Keyed by activity instance, holding the text last printed for it, so a screen is printed and
     * saved again only after its text changes.
     */
    private final Map<Object, String> printed = new IdentityHashMap<>();
    /**
     * Button or row labels from -Dpress, in order; only the head is tried, and it is removed once
     * pressed.
     */
    private final List<String> presses = new ArrayList<>();
    /**
     * Field id entry name to text from -Dfill; each entry is removed once typed, so a field is
     * filled at most once.
     */
    private final Map<String, String> fills = new java.util.HashMap<>();
    /**
     * Numbers the saved PNGs; it is incremented before use, so the first file is 01.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        StandIns.start(RuntimeEnvironment.getApplication());
        Host.start(RuntimeEnvironment.getApplication());
        StandIns.installTitles(RuntimeEnvironment.getApplication());
        // as on a device out of the box, the external storage and the data directory have room (8 GB, 4 kB blocks)
        for (File dir : new File[] {android.os.Environment.getExternalStorageDirectory(),
            RuntimeEnvironment.getApplication().getExternalFilesDir(null), android.os.Environment.getDataDirectory(),
            RuntimeEnvironment.getApplication().getDataDir()}) {
            // Total, free and available are all 2,097,152 blocks: at 4,096 bytes a block that is
            // 8,589,934,592 bytes, all of it free.
            org.robolectric.shadows.ShadowStatFs.registerStats(dir, 2097152, 2097152, 2097152);
        }
        // as on a device out of the box, the clock is set from the network
        android.provider.Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.System.AUTO_TIME, 1);
        // Kept in the static field so launch can tell this exact object, by reference, from the
        // intents the app starts later.
        Intent intent = firstIntent();
        first = intent;
        // The bar is escaped because split takes a regex; an unset property splits into one empty
        // string, which the isEmpty check drops.
        for (String label : System.getProperty("press", "").split("\\|")) {
            if (!label.isEmpty()) {
                presses.add(label);
            }
        }
        // Split at the first '=', so the text may hold '=': "UsernameEditText=a=b" types "a=b";
        // entries with no '=' are ignored.
        for (String kv : System.getProperty("fill", "").split("\\|")) {
            if (kv.contains("=")) {
                fills.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            }
        }
        // Read from the system property run.seconds, 30 when unset; it bounds real time, not the
        // looper's clock.
        long seconds = Long.getLong("run.seconds", 30);
        List<ActivityController<?>> running = new ArrayList<>();
        List<Intent> pending = new ArrayList<>();
        pending.add(intent);
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            while (!pending.isEmpty()) {
                Intent next = pending.remove(0);
                System.out.println("== start " + next);
                // A launch that throws is printed and its intent dropped, so one bad intent does
                // not end the run.
                try {
                    running.add(launch(next));
                } catch (Throwable t) {
                    System.out.println("!! could not start " + next.getComponent() + ": " + t);
                    t.printStackTrace(System.out);
                }
            }
            // Host.settle runs 20 rounds with a 25 ms sleep in each, so every round gives worker
            // threads at least half a second.
            settle();
            Application app = RuntimeEnvironment.getApplication();
            Intent started;
            // Activities started from the application context land on the application's shadow;
            // those started from an activity land on that activity's shadow, checked below.
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                pending.add(started);
            }
            // Iterates over a copy because finished controllers are removed from running inside
            // the loop.
            for (ActivityController<?> c : new ArrayList<>(running)) {
                Activity a = c.get();
                ShadowActivity sa = shadowOf(a);
                while ((started = sa.getNextStartedActivity()) != null) {
                    pending.add(started);
                }
                if (a.isFinishing()) {
                    running.remove(c);
                    System.out.println("== finished " + a.getClass().getName() + " result " + sa.getResultCode()
                            + (sa.getResultIntent() != null && sa.getResultIntent().getExtras() != null
                                    ? " " + describe(sa.getResultIntent().getExtras()) : ""));
                    // The result goes out before teardown, while the finished activity's shadow
                    // still holds its result code and intent.
                    deliverResult(running, a);
                    try {
                        // Teardown failures are only printed; the finished controller is already
                        // out of running either way.
                        c.pause().stop().destroy();
                    } catch (Throwable t) {
                        System.out.println("!! " + t);
                    }
                }
            }
            // an alarm still to come starts a screen later (the app's download progress): run on until it is sent
            if (running.isEmpty() && pending.isEmpty()
                    && shadowOf(app.getSystemService(android.app.AlarmManager.class)).getScheduledAlarms().isEmpty()) {
                System.out.println("== no activity left");
                break;
            }
            // The last controller added stands for the screen in front; activities further down
            // are neither printed nor acted on.
            if (!running.isEmpty()) {
                Activity top = running.get(running.size() - 1).get();
                print(top);
                act(top);
            }
            // Real sleep between rounds, so background threads make progress while the main looper
            // is not being run.
            Thread.sleep(200);
        }
        // print skips the output when the top screen is unchanged since it was last printed.
        if (!running.isEmpty()) {
            print(running.get(running.size() - 1).get());
        }
        StandIns.stop();
    }

    private static Intent firstIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // The action defaults to MAIN when -Dintent.action is not given.
        Intent intent = new Intent(System.getProperty("intent.action", Intent.ACTION_MAIN));
        String data = System.getProperty("intent.data");
        if (data != null) {
            intent.setData(Uri.parse(data));
        }
        String extras = System.getProperty("intent.extras");
        if (extras != null) {
            for (String kv : extras.split(",")) {
                // "k=int:1" gives key "k" and value "int:1", which becomes the Integer 1 below.
                int eq = kv.indexOf('=');
                String value = kv.substring(eq + 1);
                // The list form is tested first, so "[int:1]" is the one-item string list "int:1",
                // not an int.
                if (value.startsWith("[") && value.endsWith("]")) {
                    // a string list: [a;b;c]
                    intent.putStringArrayListExtra(kv.substring(0, eq),
                            new ArrayList<>(java.util.Arrays.asList(value.substring(1, value.length() - 1).split(";"))));
                } else if (value.startsWith("int:")) {
                    intent.putExtra(kv.substring(0, eq), Integer.parseInt(value.substring(4)));
                } else if (value.startsWith("bytes:")) {
                    // The text after "bytes:" is put as its bytes in the platform's default
                    // charset.
                    intent.putExtra(kv.substring(0, eq), value.substring(6).getBytes());
                } else if (value.startsWith("bool:")) {
                    intent.putExtra(kv.substring(0, eq), Boolean.parseBoolean(value.substring(5)));
                } else {
                    // Any other value is put as a plain string, prefix and all.
                    intent.putExtra(kv.substring(0, eq), value);
                }
            }
        }
        // An explicit class skips resolution, and with it the LAUNCHER category and the package
        // filter.
        String cls = System.getProperty("intent.class");
        if (cls != null) {
            intent.setClassName(app, cls);
            return intent;
        }
        // The category is added only for MAIN, so another action resolves by action and data
        // alone.
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        // Resolution is limited to the app's own package; the first match is taken and set as the
        // component, so launch does not resolve it again.
        intent.setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no activity in the manifest takes " + intent);
        }
        intent.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
        return intent;
    }

    private static Intent first;

    @SuppressWarnings("unchecked")
    private static ActivityController<?> launch(Intent intent) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Intents the app starts implicitly are resolved here; with no match the
        // ClassNotFoundException is printed by start() as "could not start".
        if (intent.getComponent() == null) {
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                throw new ClassNotFoundException("outside the app: " + intent);
            }
            intent.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        String caller = System.getProperty("intent.caller");
        // By reference, so only the very first launch is marked as coming from the outside caller,
        // even if an equal intent is started later.
        if (caller != null && intent == first) {
            // an outside app (a running game) starts this screen for a result
            ComponentName callerName = ComponentName.unflattenFromString(caller);
            // Set before setup(), so the activity already sees its caller in onCreate.
            shadowOf(controller.get()).setCallingActivity(callerName);
            shadowOf(controller.get()).setCallingPackage(callerName.getPackageName());
        }
        // Runs create, start, post-create, resume and makes the activity visible.
        return controller.setup();
    }

    /** Hands a finished activity's result to the activity that started it for a result. */
    private static void deliverResult(List<ActivityController<?>> running, Activity finished) {
        ShadowActivity sf = shadowOf(finished);
        // Scans from the newest running activity down, so the most recent starter of that class
        // gets the result.
        for (int i = running.size() - 1; i >= 0; i--) {
            Activity parent = running.get(i).get();
            ShadowActivity sp = shadowOf(parent);
            // The loop body runs at most once: only the head of each activity's queue is peeked,
            // so a request for another class stays queued.
            for (ShadowActivity.IntentForResult r = sp.peekNextStartedActivityForResult(); r != null; r = null) {
                if (r.intent.getComponent() != null
                        && r.intent.getComponent().getClassName().equals(finished.getClass().getName())) {
                    // The entry is consumed before receiveResult, which passes the finished
                    // activity's code and intent to the starter's onActivityResult.
                    sp.getNextStartedActivityForResult();
                    sp.receiveResult(r.intent, sf.getResultCode(), sf.getResultIntent());
                    return;
                }
            }
        }
    }

    private static void settle() throws InterruptedException {
        Host.settle(RuntimeEnvironment.getApplication());
    }

    /** The last dialog shown that is still showing, leaving out those of screens that have finished. */
    private static Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            android.content.Context c = d.getContext();
            // Unwraps wrapper contexts, such as a theme wrapper, until an Activity or a plain
            // context is reached.
            while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            // Dialogs of a finishing activity are skipped, so one left behind does not hide the
            // next screen's own.
            if (d.isShowing() && !(c instanceof Activity && ((Activity) c).isFinishing())) {
                return d;
            }
        }
        return null;
    }

    private void print(Activity activity) throws Exception {
        StringBuilder sb = new StringBuilder();
        View root = activity.getWindow().getDecorView();
        // Visible texts only, depth first, one line each.
        texts(root, sb);
        Dialog dialog = shownDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append("  [dialog]\n");
            texts(dialog.getWindow().getDecorView(), sb);
            if (dialog instanceof AlertDialog) {
                // Visible AlertDialog buttons are also listed under [button], giving the labels
                // -Dpress must match.
                for (int b : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                    if (((AlertDialog) dialog).getButton(b) != null && ((AlertDialog) dialog).getButton(b).getVisibility() == View.VISIBLE) {
                        sb.append("  [button] ").append(((AlertDialog) dialog).getButton(b).getText()).append('\n');
                    }
                }
            }
        }
        String screen = activity.getClass().getSimpleName() + "\n" + sb;
        // The screen name is part of the compared text; an unchanged screen gets neither a print
        // nor a PNG.
        if (screen.equals(printed.get(activity))) {
            return;
        }
        printed.put(activity, screen);
        System.out.println("---- screen: " + screen + "----");
        // With a dialog showing, its window is drawn centred over the activity's; otherwise the
        // activity's window is drawn alone.
        View view = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : root;
        save(activity, root, view);
    }

    private static String describe(android.os.Bundle extras) {
        StringBuilder sb = new StringBuilder("{");
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Byte arrays are shown as text; anything else goes through show.
            sb.append(' ').append(key).append('=').append(value instanceof byte[] ? new String((byte[]) value) : show(value));
        }
        return sb.append(" }").toString();
    }

    /** The app's own result objects, field by field. */
    private static String show(Object value) {
        // Collections are shown item by item, each one through show again.
        if (value instanceof java.util.Collection) {
            List<String> items = new ArrayList<>();
            for (Object item : (java.util.Collection<?>) value) {
                items.add(show(item));
            }
            return items.toString();
        }
        // Platform and library values, and null, are printed with String.valueOf.
        if (value == null || !value.getClass().getName().startsWith("com.ralverio")) {
            return String.valueOf(value);
        }
        StringBuilder sb = new StringBuilder("(");
        // Only fields declared on the value's own class are read, not inherited ones; fields with
        // values a=1 and b="x" print as "(a=1, b=x)".
        for (java.lang.reflect.Field f : value.getClass().getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                f.setAccessible(true);
                // The separator is added only after the first field, as "(" alone has length 1.
                sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(f.get(value));
            } catch (ReflectiveOperationException e) {
                // left out
            }
        }
        return sb.append(')').toString();
    }

    /** Types the given texts and presses the next given button, as a user would. */
    private void act(Activity activity) {
        // A showing dialog is filled and pressed rather than the activity beneath it.
        Dialog dialog = shownDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : activity.getWindow().getDecorView();
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) {
            if (v instanceof android.widget.EditText && v.getId() != View.NO_ID) {
                // The field is matched by the entry name of its id, e.g. "UsernameEditText".
                String text = fills.remove(v.getResources().getResourceEntryName(v.getId()));
                if (text != null) {
                    ((TextView) v).setText(text);
                    System.out.println("== typed into " + v.getResources().getResourceEntryName(v.getId()));
                }
            }
        }
        // the same label twice in a row is meant for the next screen, not the one just pressed
        if (presses.isEmpty() || (root == pressedRoot && presses.get(0).equals(pressedLabel))) {
            return;
        }
        // Only an enabled Button whose text equals the label exactly is pressed.
        for (View v : views) {
            if (v instanceof android.widget.Button && v.isEnabled()
                    && presses.get(0).equals(String.valueOf(((TextView) v).getText()))) {
                pressedRoot = root;
                pressedLabel = presses.get(0);
                System.out.println("== pressed " + presses.remove(0));
                v.performClick();
                return;
            }
        }
        // With no such button, a text in a list row is tapped; a label found nowhere stays at the
        // head and is tried again next round.
        for (View v : views) {
            // a list row (a store title) is tapped through its list, as a finger would
            if (v instanceof TextView && presses.get(0).equals(String.valueOf(((TextView) v).getText()))) {
                View row = v;
                // Climbs to the row, the ancestor whose parent is the AdapterView itself.
                while (row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AdapterView)) {
                    row = (View) row.getParent();
                }
                if (row.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                    int position = list.getPositionForView(row);
                    pressedRoot = root;
                    pressedLabel = presses.get(0);
                    System.out.println("== tapped " + presses.remove(0));
                    // performItemClick calls the list's item click listener with the row's
                    // position and id, as a tap on that row would.
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                    return;
                }
            }
        }
    }

    /**
     * Static, so they survive between act calls and reset only when the class is reloaded.
     */
    private static View pressedRoot;
    private static String pressedLabel;

    private static void texts(View v, StringBuilder sb) {
        // An invisible or gone view hides its whole subtree, so its children are never visited.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                // Newlines become spaces so each view's text stays on one line.
                sb.append("  ").append(t.toString().replace('\n', ' ')).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), sb);
            }
        }
    }

    private void save(Activity activity, View root, View top) throws Exception {
        // At least 1 each, as createBitmap throws on a width or height of 0 before the window has
        // been laid out.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // the screen a moment later, as a user reads it: the animations that drawing starts (a list's fade-in) have run
        for (int i = 0; i < 2; i++) {
            if (i > 0) {
                org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
            }
            // the window's drawing time, which animations read; only a device's own frames set it
            org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo"),
                    "mDrawingTime", android.os.SystemClock.uptimeMillis());
            // Cleared to transparent before each draw, so the first frame does not show through
            // the second.
            bitmap.eraseColor(0);
            root.draw(canvas);
        }
        if (top != root && top.getWidth() > 0) {
            // as Android's window manager fits a window larger than the screen into it
            if (top.getWidth() > w || top.getHeight() > h) {
                // Shrunk to the bitmap's size exactly and laid out again at the origin, so it fits
                // inside the screen.
                top.measure(View.MeasureSpec.makeMeasureSpec(Math.min(top.getWidth(), w), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(Math.min(top.getHeight(), h), View.MeasureSpec.EXACTLY));
                top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
            }
            // Centred: with w = 1080 and a dialog 900 wide the shift is 90 pixels.
            canvas.translate((w - top.getWidth()) / 2f, (h - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // -Dscreens.dir overrides the target/screens default.
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        // e.g. the third shot of the sign-in screen is "03-SigninActivity.png".
        File out = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("     saved " + out);
    }
}
