package com.ralverio.psstore.ui.psmstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralverio.psstore.Host;
import com.ralverio.psstore.InitApplicationActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.main.PsmMainActivity;
import com.ralverio.psstore.ui.store.SigninActivity;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.SessionUtils;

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
public class J6Probe {
    static void run(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            Host.settle(RuntimeEnvironment.getApplication());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    static void dump(String tag, Activity a) {
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append(" [dialog ").append(d.getClass().getSimpleName()).append("] ");
            texts(d.getWindow().getDecorView(), sb);
        }
        System.out.println("PROBE " + tag + " " + a.getClass().getSimpleName() + ": " + sb);
    }

    static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append('|').append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    @Test
    public void probe() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        StandIns.start(app);
        Host.start(app);
        for (android.content.pm.ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(p.authority).close();
        }
        ActivityController<InitApplicationActivity> init = Robolectric.buildActivity(InitApplicationActivity.class).setup();
        for (int i = 0; i < 100 && !init.get().isFinishing(); i++) run(100);
        System.out.println("PROBE init finished " + init.get().isFinishing());
        ActivityController<SigninActivity> s = Robolectric.buildActivity(SigninActivity.class).setup();
        run(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_have_sen_account).performClick();
        run(200);
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.UsernameEditText)).setText("tester@example.com");
        ((TextView) form.findViewById(R.id.PasswordEditText)).setText("Passw0rd");
        form.findViewById(R.id.UserSignInButton).performClick();
        for (int i = 0; i < 30 && !SessionUtils.isSignedIn(); i++) { run(300); dump("signin" + i, s.get()); }
        run(500);
        unnamed.NavSessionManager2 mgr = unnamed.SessionRegistry.getStoreSession();
        com.draratro.snei.np.android.core.common.nav.model.SessionInfo si = mgr == null ? null : mgr.getSessionInfo();
        System.out.println("PROBE mgr " + mgr + " si " + si + (si == null ? "" : " flow " + si.getFlowControl() + " acct " + si.getAccount() + " guest " + si.getGuest()) + (mgr == null ? "" : " ready " + mgr.isReady()));
        System.out.println("PROBE signed in " + SessionUtils.isSignedIn() + " ready " + SessionUtils.isAccountReady() + " finishing " + s.get().isFinishing());
        android.content.Intent main = new android.content.Intent(app, PsmMainActivity.class).putExtra("VIEW_PAGE_ID", 1);
        ActivityController<PsmMainActivity> m = Robolectric.buildActivity(PsmMainActivity.class, main).setup();
        for (int i = 0; i < 10; i++) {
            run(300);
            dump("main" + i, m.get());
        }
        System.out.println("PROBE store " + GlobalState.getPsmStoreScreen());
        GlobalState.getPsmStoreScreen().removeItem(System.getProperty("probe.pid", "UP0001-NPNA00001_00-STARRUNNER000000"));
        for (int i = 0; i < 15; i++) {
            run(300);
            dump("page" + i, m.get());
        }
        StandIns.stop();
    }
}
