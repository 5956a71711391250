package com.ralverio.psstore.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;

import com.ralverio.psstore.Host;
import com.ralverio.psstore.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.StandIns;

/** The download list: the signed-in account's service entitlements as the store answers them. */
@RunWith(RobolectricTestRunner.class)
public class DownloadListTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIns.start(app);
        Host.start(app);
        SignIn.startUp(app);
        SignIn.signIn(app);
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    @Test
    public void accountOwningNothingGetsTheEmptyList() throws Exception {
        ActivityController<DownloadListActivity> screen = Robolectric.buildActivity(DownloadListActivity.class).setup();
        DownloadListActivity activity = screen.get();
        for (int i = 0; i < 20 && !(activity.noSearchResultLayout != null
                && activity.noSearchResultLayout.getVisibility() == View.VISIBLE); i++) {
            Host.settle(app);
        }
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.noSearchResultLayout.getVisibility());
        assertEquals(View.GONE, activity.listView.getVisibility());
        assertEquals(0, activity.itemAdapter.getCount());
    }
}
