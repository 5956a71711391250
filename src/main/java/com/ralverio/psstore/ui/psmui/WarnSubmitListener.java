/*
 * Forward-button handler for the warning screen. It queues a WarnSubmitTask on the activity's
 * DelayedTaskManager. The listener keeps the fragment and its root view so the task can navigate
 * through the fragment manager and read the scroll view.
 */
package com.ralverio.psstore.ui.psmui;

import android.view.View;

import com.ralverio.psstore.util.DelayedTaskManager;

final class WarnSubmitListener implements View.OnClickListener {
    final GriefReportWarnFragment fragment;
    final View view;

    WarnSubmitListener(GriefReportWarnFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View paramAnonymousView) {
        GriefReportFragmentActivity localGriefReportFragmentActivity = (GriefReportFragmentActivity) fragment.getActivity();
        DelayedTaskManager session = localGriefReportFragmentActivity.getDelayedTaskManager();

        if (!session.add(new WarnSubmitTask(this, session))) {

        } else {

        }
    }
}
