package com.ralverio.psstore.ui.psmui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.ralverio.psstore.InitApplicationActivity;
import com.ralverio.psstore.ui.start.J10Probe;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class J11Probe {
    @Test
    public void probe() throws Exception {
        StandIns.start(RuntimeEnvironment.getApplication());
        com.ralverio.psstore.Host.start(RuntimeEnvironment.getApplication());
        ActivityController<InitApplicationActivity> init = Robolectric.buildActivity(InitApplicationActivity.class).setup();
        for (int i = 0; i < 40 && !init.get().isFinishing(); i++) J10Probe.run(300);
        System.out.println("PROBE init done " + init.get().isFinishing());
        com.ralverio.psstore.ui.start.StartTestSupport.installTitle(RuntimeEnvironment.getApplication(), "NPNA00001", "Star Runner");
        if (Boolean.getBoolean("probe.cid")) { com.ralverio.psstore.ui.library.db.LibraryDBService.updateContentID(RuntimeEnvironment.getApplication(), "NPNA00001", "UP0001-NPNA00001_00-STARRUNNER000000"); J10Probe.run(500); }
        String action = System.getProperty("probe.action", "com.ralverio.psm.inapp.purchase.intent.action.GET_PRODUCT_INFO");
        Intent in = new Intent(action);
        in.putExtra("TITLE_ID", "NPNA00001");
        in.putStringArrayListExtra("LABEL_LIST", new ArrayList<>(Arrays.asList("GEMS01", "BOOST1")));
        in.putExtra("SKU_ID", "GEMS01");
        in.putExtra("LABEL", "GEMS01");
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(System.getProperty("probe.class", InAppPurchaseActivity.class.getName()));
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, in).create();
        shadowOf(c.get()).setCallingActivity(new ComponentName("com.example.game", "com.example.game.Main"));
        c.start().postCreate(null).resume().visible();
        for (int i = 0; i < 40 && !c.get().isFinishing(); i++) {
            J10Probe.run(300);
            J10Probe.dump("iap" + i, c.get());
            J10Probe.follow(c.get());
        }
        Intent r = shadowOf(c.get()).getResultIntent();
        System.out.println("PROBE result " + shadowOf(c.get()).getResultCode() + " " + r + " " + (r == null ? null : r.getExtras()));
        StandIns.stop();
    }
}
