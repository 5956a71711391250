/*
 * Checks that the manifest offers exactly one launcher activity in the app's package,
 * RealHomeActivity, and that launching it with that same launcher intent makes it start
 * InitApplicationActivity for a result as its very first act.
 */
package com.ralverio.psstore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherStartsHomeWhichRunsStartUpFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        assertEquals(RealHomeActivity.class.getName(), found.get(0).activityInfo.name);

        // setup() drives the activity through create, start and resume, which is where it is
        // expected to start the start-up screen.
        Activity home = Robolectric.buildActivity(RealHomeActivity.class, main).setup().get();
        // The shadow's queue is oldest first, so this is the first activity started for a result,
        // not merely one of them.
        ShadowActivity.IntentForResult first = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(InitApplicationActivity.class.getName(), first.intent.getComponent().getClassName());
        assertEquals(8000, first.requestCode);
    }
}
