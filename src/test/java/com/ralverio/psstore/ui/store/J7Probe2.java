package com.ralverio.psstore.ui.store;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class J7Probe2 {
    @Test
    public void probe() throws Exception {
        Intent i = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), LegalNoticeActivity.class.getName());
        ActivityController<LegalNoticeActivity> c = Robolectric.buildActivity(LegalNoticeActivity.class, i);
        c.create();
        System.out.println("PROBE after create finishing=" + c.get().isFinishing());
        c.start(); c.postCreate(null);
        System.out.println("PROBE after postCreate finishing=" + c.get().isFinishing() + " next=" + shadowOf(c.get()).peekNextStartedActivityForResult());
        c.resume().visible();
        System.out.println("PROBE after visible finishing=" + c.get().isFinishing());
    }
}
