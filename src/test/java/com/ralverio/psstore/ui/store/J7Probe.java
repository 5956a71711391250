package com.ralverio.psstore.ui.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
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
public class J7Probe {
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
        System.out.println("PROBE " + tag + " " + a.getClass().getSimpleName() + " finishing=" + a.isFinishing() + ": " + sb
            + " next=" + shadowOf(a).peekNextStartedActivity());
    }

    static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append('|').append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    @Test
    public void probe() throws Exception {
        StandIns.start(RuntimeEnvironment.getApplication());
        Host.start(RuntimeEnvironment.getApplication());
        ActivityController<InitApplicationActivity> init = Robolectric.buildActivity(InitApplicationActivity.class).setup();
        for (int i = 0; i < 20 && !init.get().isFinishing(); i++) {
            run(500);
        }
        dump("init", init.get());
        System.out.println("PROBE init result " + shadowOf(init.get()).getResultCode());
        if (Boolean.getBoolean("probe.signin")) {
            ActivityController<SigninActivity> c = Robolectric.buildActivity(SigninActivity.class).setup();
            run(300);
            ShadowDialog.getLatestDialog().findViewById(com.ralverio.psstore.R.id.button_have_sen_account).performClick();
            run(1000);
            Dialog d = ShadowDialog.getLatestDialog();
            ((TextView) d.findViewById(com.ralverio.psstore.R.id.UsernameEditText)).setText("tester@example.com");
            ((TextView) d.findViewById(com.ralverio.psstore.R.id.PasswordEditText)).setText("Passw0rd");
            d.findViewById(com.ralverio.psstore.R.id.UserSignInButton).performClick();
            for (int i = 0; i < 10 && !c.get().isFinishing(); i++) run(500);
            dump("signin", c.get());
            System.out.println("PROBE session " + com.ralverio.psstore.util.SessionUtils.isSignedIn());
        }
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (android.content.pm.ProviderInfo pi : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(pi.authority).close();
        }
        Intent mainI = new Intent(app, com.ralverio.psstore.ui.main.PsmMainActivity.class).putExtra("VIEW_PAGE_ID", 1);
        ActivityController<com.ralverio.psstore.ui.main.PsmMainActivity> m = Robolectric.buildActivity(com.ralverio.psstore.ui.main.PsmMainActivity.class, mainI).setup();
        run(2000);
        dump("main", m.get());
        com.ralverio.psstore.util.GlobalState.getPsmStoreScreen().removeItem(System.getProperty("probe.pid", "UP0001-NPNA00001_00-STARRUNNER000000"));
        run(3000);
        dump("page", m.get());
        View buy = m.get().findViewById(com.ralverio.psstore.R.id.sku_button_purchase);
        System.out.println("PROBE buy " + buy + " " + (buy == null ? "" : buy.getVisibility() + " " + ((TextView) buy).getText()));
        buy.performClick();
        run(2000);
        dump("bought", m.get());
        Intent next;
        while ((next = shadowOf(m.get()).getNextStartedActivity()) != null) {
            System.out.println("PROBE started " + next + " " + next.getExtras());
            if (next.getComponent() != null && next.getComponent().getClassName().endsWith("PurchaseConfirmationActivity")) {
                ActivityController<PurchaseConfirmationActivity> p = Robolectric.buildActivity(PurchaseConfirmationActivity.class, next).setup();
                for (int i = 0; i < 12; i++) {
                    run(500);
                    dump("p" + i, p.get());
                }
            }
        }
        StandIns.stop();
    }
}
