package com.ralverio.psstore.ui.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralverio.psstore.Host;
import com.ralverio.psstore.InitApplicationActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class J10Probe {
    public static void run(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Host.settle(RuntimeEnvironment.getApplication());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    public static void dump(String tag, Activity a) {
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append(" [dialog ").append(d.getClass().getSimpleName()).append("] ");
            texts(d.getWindow().getDecorView(), sb);
        }
        System.out.println("PROBE " + tag + " " + a.getClass().getSimpleName() + " finishing=" + a.isFinishing() + ": " + sb);
        Intent next;
        while ((next = shadowOf(a).getNextStartedActivity()) != null) System.out.println("PROBE   started " + next + " " + next.getExtras());
    }

    static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append('|').append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    public static void follow(Activity parent) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(parent).getNextStartedActivityForResult();
        if (r == null) return;
        System.out.println("PROBE  for result " + r.requestCode + " " + r.intent + " " + r.intent.getExtras());
        if (r.intent.getComponent().getClassName().endsWith("PsmApp")) { System.out.println("PROBE argv " + java.util.Arrays.toString(r.intent.getStringArrayExtra("argv"))); return; }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(r.intent.getComponent().getClassName());
        Activity child = Robolectric.buildActivity(cls, r.intent).setup().get();
        boolean signedIn = false;
        for (int i = 0; i < 100 && !child.isFinishing(); i++) {
            run(100);
            Dialog d = ShadowDialog.getLatestDialog();
            if (child instanceof com.ralverio.psstore.ui.store.SigninActivity && d != null && d.isShowing()) {
                View have = d.findViewById(com.ralverio.psstore.R.id.button_have_sen_account);
                View user = d.findViewById(com.ralverio.psstore.R.id.UsernameEditText);
                if (have != null) have.performClick();
                else if (user != null && !signedIn) {
                    ((TextView) user).setText("tester@example.com");
                    ((TextView) d.findViewById(com.ralverio.psstore.R.id.PasswordEditText)).setText("Passw0rd");
                    d.findViewById(com.ralverio.psstore.R.id.UserSignInButton).performClick();
                    signedIn = true;
                }
            }
            if (i % 10 == 0) dump("child" + i, child);
            follow(child);
        }
        System.out.println("PROBE  child result " + shadowOf(child).getResultCode());
        shadowOf(parent).receiveResult(r.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void probe() throws Exception {
        StandIns.start(RuntimeEnvironment.getApplication());
        Host.start(RuntimeEnvironment.getApplication());
        ActivityController<InitApplicationActivity> init = Robolectric.buildActivity(InitApplicationActivity.class).setup();
        for (int i = 0; i < 20 && !init.get().isFinishing(); i++) {
            run(500);
            dump("init" + i, init.get());
        }
        System.out.println("PROBE init result " + shadowOf(init.get()).getResultCode());
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("psm_license_agree", true).putInt("psm_license_agree_version_code", 999999)
                .putBoolean("key_notDisplayAgainEndOfSupportPostNavi", true).commit();
        if (Boolean.getBoolean("probe.autotime")) android.provider.Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.System.AUTO_TIME, 1);
        String tid = System.getProperty("probe.title", "NPNA00001");
        java.io.File dir = new java.io.File(com.ralverio.psstore.ui.library.LocalLibraryUtils.getPsmDirectory(RuntimeEnvironment.getApplication(), tid), "Application");
        dir.mkdirs();
        try (java.io.FileWriter w = new java.io.FileWriter(new java.io.File(dir, "app.info"))) {
            w.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<app_info>\n  <app_version>1.00</app_version>\n"
                    + "  <name locale=\"en-US\" short=\"Star\">Star Runner</name>\n"
                    + "  <developer>Example Games</developer>\n</app_info>\n");
        }
        com.ralverio.psstore.ui.library.LocalLibraryUtils.class.getName();
        new com.ralverio.psstore.ui.library.db.LibraryMediaActionReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_MEDIA_MOUNTED, android.net.Uri.parse("file:///sdcard")));
        run(1500);
        if (System.getProperty("probe.cid") != null) { com.ralverio.psstore.ui.library.db.LibraryDBService.updateContentID(RuntimeEnvironment.getApplication(), tid, System.getProperty("probe.cid")); run(500); }
        Intent in = new Intent("com.ralverio.psm.intent.action.START_CONTENT");
        in.putExtra("titleId", System.getProperty("probe.title", "NPNA00001"));
        ActivityController<StartPsmContentActivity> c = Robolectric.buildActivity(StartPsmContentActivity.class, in).setup();
        for (int i = 0; i < 30 && !c.get().isFinishing(); i++) {
            run(300);
            dump("start" + i, c.get());
            follow(c.get());
        }
        StandIns.stop();
    }
}
