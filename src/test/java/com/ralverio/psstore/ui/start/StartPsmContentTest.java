/*
 * Starts StartPsmContentActivity from a START_CONTENT shortcut intent for the title that setUp
 * installs, and checks where its start-up steps end. Before starting, each test sets the device's
 * automatic-time setting. It then waits on the dialog message through StartTestSupport, and
 * finally checks that no activity was started for a result.
 */
package com.ralverio.psstore.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.PsmRuntimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIns;

/**
 * Starting an installed title from its shortcut intent: StartPsmContentActivity's command table
 * against the stand-ins, whose DRM client (stubs/native/psmkdc.c) holds no licence.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPsmContentTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = StartTestSupport.startUp();
        // Marks the licence as agreed at the highest version code and both end-of-support notices
        // as not to be shown again.
        StartTestSupport.agreedEarlier(app);
        StartTestSupport.installTitle(app, "NPNA00001", "Star Runner");
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    private StartPsmContentActivity start() {
        // The titleId extra names the title NPNA00001 installed in setUp.
        Intent shortcut = new Intent("com.ralverio.psm.intent.action.START_CONTENT");
        shortcut.putExtra("titleId", "NPNA00001");
        // setup runs create, start and resume, so the activity's start-up steps have begun when
        // this returns.
        return Robolectric.buildActivity(StartPsmContentActivity.class, shortcut).setup().get();
    }

    @Test
    public void automaticTimeOffEndsAtTheAppsMessage() throws Exception {
        StartTestSupport.autoTime(app, false);
        StartPsmContentActivity activity = start();
        // The wait ends on the first showing dialog with a message and fails after 20 seconds.
        StartTestSupport.waitFor(() -> StartTestSupport.dialogMessage() != null, 20000);
        assertEquals(app.getString(R.string.msg_error_cannot_start_content_turn_datetime_on), StartTestSupport.dialogMessage().trim());
        // the title is not started
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void titleWithoutLicenceEndsAtTheLicenceErrorFromContentCenter() throws Exception {
        StartTestSupport.autoTime(app, true);
        StartPsmContentActivity activity = start();
        // follow runs the screens the activity starts for a result, signing in when asked, and
        // hands each result back so the start-up can go on.
        StartTestSupport.waitFor(() -> {
            try {
                StartTestSupport.follow(activity);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            String m = StartTestSupport.dialogMessage();
            // The please-wait message is also read through dialogMessage, so the wait goes on past
            // it until another message shows.
            return m != null && !m.equals(app.getString(R.string.msg_wait_pls));
        }, 80000);
        // the DRM client's refusal (0x80222001), as the app's general error with its code
        String message = StartTestSupport.dialogMessage();
        assertTrue(message, message.startsWith(app.getString(R.string.msg_error_general)));
        assertTrue(message, message.contains("80222001"));
        // the runtime is never started, and the running-title record is cleared again
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        assertNotNull(PsmRuntimeUtil.loadRunningContentInfo(app));
    }
}
