package com.ralverio.psstore.ui.psmstore;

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
import com.ralverio.psstore.ui.main.PsmMainActivity;
import com.ralverio.psstore.ui.store.SigninActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class J5Probe {
    static void run(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Host.settle(RuntimeEnvironment.getApplication());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static void dump(String tag, Activity a) {
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append(" [dialog ").append(d.getClass().getSimpleName()).append("] ");
            texts(d.getWindow().getDecorView(), sb);
        }
        System.out.println("PROBE " + tag + " " + a.getClass().getSimpleName() + " finishing=" + a.isFinishing() + ": " + sb);
    }

    static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append('|').append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    static void follow(Activity parent) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(parent).getNextStartedActivityForResult();
        if (r == null) return;
        System.out.println("PROBE started " + r.intent.getComponent() + " req " + r.requestCode);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(r.intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, r.intent).setup();
        boolean signed = false;
        for (int i = 0; i < 40 && !c.get().isFinishing(); i++) {
            run(300);
            dump("  sub" + i, c.get());
            if (c.get() instanceof SigninActivity) {
                Dialog d = ShadowDialog.getLatestDialog();
                if (Boolean.getBoolean("probe.guest") && d != null && d.isShowing() && d.findViewById(com.ralverio.psstore.R.id.button_no_sen_account) != null) {
                    d.findViewById(com.ralverio.psstore.R.id.button_no_sen_account).performClick();
                } else if (Boolean.getBoolean("probe.guest") && !signed && d != null && d.isShowing() && d.findViewById(com.ralverio.psstore.R.id.GuestSigninButton) != null) {
                    d.findViewById(com.ralverio.psstore.R.id.GuestSigninButton).performClick();
                    signed = true;
                } else if (d != null && d.isShowing() && d.findViewById(com.ralverio.psstore.R.id.button_have_sen_account) != null) {
                    d.findViewById(com.ralverio.psstore.R.id.button_have_sen_account).performClick();
                } else if (!signed && d != null && d.isShowing() && d.findViewById(com.ralverio.psstore.R.id.UsernameEditText) != null) {
                    ((TextView) d.findViewById(com.ralverio.psstore.R.id.UsernameEditText)).setText("tester@example.com");
                    ((TextView) d.findViewById(com.ralverio.psstore.R.id.PasswordEditText)).setText("Passw0rd");
                    d.findViewById(com.ralverio.psstore.R.id.UserSignInButton).performClick();
                    signed = true;
                }
            }
            follow(c.get());
        }
        System.out.println("PROBE finished " + cls.getSimpleName() + " result " + shadowOf(c.get()).getResultCode());
        shadowOf(parent).receiveResult(r.intent, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
    }

    @Test
    public void probe() throws Exception {
        ShadowLog.stream = System.out;
        StandIns.start(RuntimeEnvironment.getApplication());
        Host.start(RuntimeEnvironment.getApplication());
        ActivityController<InitApplicationActivity> init = Robolectric.buildActivity(InitApplicationActivity.class).setup();
        for (int i = 0; i < 20 && !init.get().isFinishing(); i++) {
            run(500);
            dump("init" + i, init.get());
        }
        System.out.println("PROBE init result " + shadowOf(init.get()).getResultCode());
        if (Boolean.getBoolean("probe.direct")) {
            unnamed.SessionRegistry.getStoreSession().createSession("tester@example.com", "Passw0rd", false, false, new unnamed.ResultCallback() {
                public void onSuccess(int type, String op, Object r) { System.out.println("PROBE sess ok " + op + " " + r); }
                public void onResult(int result, String op, int state, Object data) { System.out.println("PROBE sess result " + result + " " + op + " " + state + " " + data); new Throwable().printStackTrace(System.out); }
            });
            for (int i = 0; i < 10 && !com.ralverio.psstore.util.SessionUtils.isAccountReady(); i++) run(300);
            System.out.println("PROBE ready " + com.ralverio.psstore.util.SessionUtils.isAccountReady());
        }
        String name = java.text.MessageFormat.format("NSXVID-{0}.{1}.{2}-{3}", unnamed.ConfigParser.getPlatformType(), unnamed.ConfigParser.getModel(), unnamed.SessionRegistry.getStoreSession().getUserId(), "GLOBAL");
        System.out.println("PROBE manifest " + name);
        unnamed.CdnMetaService.getInstance().loadManifest(0, unnamed.ConfigParser.getInstance().getPlatformCode(), name, new unnamed.ParseListener() {
            public void onValue(int code, int value) { System.out.println("PROBE nsx value " + value); }
            public void onSpecLoaded(int code, unnamed.NsxHandler h) {
                unnamed.Spec sp = h.getSpec(1);
                System.out.println("PROBE nsx spec1 " + (sp == null ? null : sp.findMaterials(System.currentTimeMillis(), false).size()));
            }
        });
        run(2000);
        for (String cat : new String[] {"ALLTITLES"}) {
            unnamed.CdnMetaService.getInstance().getCategory(cat, 100, 100, new unnamed.ObjectCallback() {
                public void onLoaded(int t, android.os.Bundle b, int status) { System.out.println("PROBE cat " + cat + " status " + status); }
                public void onLoaded(int t, android.os.Bundle b, Object r) {
                    unnamed.Category c = (unnamed.Category) r;
                    System.out.println("PROBE cat " + cat + " total " + c.getTotal() + " items " + c.getItems().size());
                    for (Object o : c.getItems()) {
                        unnamed.BitmapItem i = (unnamed.BitmapItem) o;
                        System.out.println("PROBE   item " + i.getClass().getSimpleName() + " title2=" + i.getTitle2() + " title=" + (i instanceof unnamed.ContentItem ? ((unnamed.ContentItem) i).getTitle() : ((unnamed.StringItem) i).getLabel())
                            + (i instanceof unnamed.ContentPartEntry ? " owner=" + ((unnamed.ContentPartEntry) i).getOwner() : ""));
                    }
                }
            });
            run(1500);
        }
        if (Boolean.getBoolean("probe.stop")) return;
        Intent main = new Intent(RuntimeEnvironment.getApplication(), PsmMainActivity.class).putExtra("VIEW_PAGE_ID", 1);
        ActivityController<PsmMainActivity> m = Robolectric.buildActivity(PsmMainActivity.class, main).setup();
        for (int i = 0; i < 30; i++) {
            run(500);
            follow(m.get());
            dump("main" + i, m.get());
        }
        StandIns.stop();
    }
}
