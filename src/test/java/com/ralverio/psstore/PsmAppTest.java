/*
 * Starts the runtime activity in Robolectric with an argv extra and checks the whole run of a
 * title. The test checks the surface and the argument list, shows that a cancelled auth-ticket
 * result keeps the title running, and then sends the finish broadcast. It reads the two activities
 * the receiver starts. Launching the finish intent then closes the first instance with RESULT_OK,
 * and the test waits for the progress screen to end on its own.
 */
package com.ralverio.psstore;

import static com.ralverio.psstore.ui.start.StartTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The runtime activity on the runtime library stand-in (stubs/native/default.c): started with an
 * argv the way ContentStartNaviCommand starts it, and ended by the FINISH_PSM_RUNTIME broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class PsmAppTest {
    /**
     * The receiver is expected to pass this same action on to the PsmApp launch it starts.
     */
    private static final String FINISH = "com.ralverio.psstore.intent.action.FINISH_PSM_RUNTIME";

    @Test
    public void runsWithArgvAndFinishBroadcastEndsItThroughReceiverAndProgress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent();
        start.setClassName(app, "com.ralverio.psstore.PsmApp");
        start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Four entries, so with the 20 appended arguments the expected argc is 24.
        String[] argv = {"-x", app.getExternalFilesDir(null) + "/psm/NPXX00001", "-psnRegion", "1"};
        start.putExtra("argv", argv);
        // setup runs create, start and resume, so the activity is fully running before the checks.
        ActivityController<PsmApp> running = Robolectric.buildActivity(PsmApp.class, start).setup();
        PsmApp game = running.get();

        assertFalse("the runtime stand-in gives the activity a handle", game.isFinishing());
        SurfaceView surface = find(game.getWindow().getDecorView(), SurfaceView.class);
        assertNotNull("the runtime's surface view is created", surface);
        // the store's argv, then the 20 arguments the runtime activity appends
        assertEquals(argv.length + 20, game.getArgc());
        // The store's arguments keep their order at the front, and the appended ones come only
        // after them.
        assertEquals(Arrays.asList(argv), Arrays.asList(game.getArgv()).subList(0, argv.length));
        assertTrue(Arrays.asList(game.getArgv()).contains("-psnAccountId"));

        // the user backs out of the auth-ticket screen (request 401): the result carries no data
        shadowOf(game).callOnActivityResult(401, android.app.Activity.RESULT_CANCELED, null);
        assertFalse(game.isFinishing());

        // the runtime's finish request goes to the app's receiver (declared in the manifest)
        app.sendBroadcast(new Intent(FINISH).setPackage(app.getPackageName()));
        // Running the main looper delivers the queued broadcast, so the receiver has run before
        // the started activities are read.
        shadowOf(Looper.getMainLooper()).idle();
        // the receiver starts the progress screen, then PsmApp with the finish action (most recent first)
        Intent finish = shadowOf(app).getNextStartedActivity();
        Intent progress = shadowOf(app).getNextStartedActivity();
        assertEquals(PsmProgress.class.getName(), progress.getComponent().getClassName());
        assertEquals(PsmApp.class.getName(), finish.getComponent().getClassName());
        assertEquals(FINISH, finish.getAction());
        assertTrue(finish.getBooleanExtra("mFinish", false));

        // the progress screen shows while the finish launch closes the running instance
        PsmProgress shown = Robolectric.buildActivity(PsmProgress.class, progress).setup().get();
        // A second PsmApp launched with the finish intent is what finishes the first instance; the
        // new controller itself is not kept.
        Robolectric.buildActivity(PsmApp.class, finish).setup();
        assertTrue("the running title is finished", game.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(game).getResultCode());
        // Each round moves the main looper's clock on by 100 ms and also waits 50 ms of real time.
        // The loop gives up after 100 rounds, which is 10 s of looper time and about 5 s of wall
        // time.
        for (int i = 0; i < 100 && !shown.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("the progress screen ends by itself", shown.isFinishing());
        // Takes the first instance through the rest of its lifecycle so it ends fully destroyed.
        running.pause().stop().destroy();
    }
}
