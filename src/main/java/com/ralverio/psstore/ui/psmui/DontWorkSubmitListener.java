/*
 * Handles the forward button on the reason screen by wrapping the send in a DontWorkSubmitTask and
 * adding it to the activity's DelayedTaskManager, so the send itself happens in the task's onEvict
 * and not in this click.
 */
package com.ralverio.psstore.ui.psmui;

import android.view.View;

import com.ralverio.psstore.util.DelayedTaskManager;

final class DontWorkSubmitListener implements View.OnClickListener {
    final GriefReportDontWorkFragment fragment;
    final GriefReportFragmentActivity activity;

    DontWorkSubmitListener(GriefReportDontWorkFragment fragment, GriefReportFragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        // The host activity is cast at click time, so it must be a GriefReportFragmentActivity;
        // the task still uses the activity field passed in the constructor.
        GriefReportFragmentActivity localGriefReportFragmentActivity = (GriefReportFragmentActivity) fragment.getActivity();
        DelayedTaskManager localDelayedTaskManager = localGriefReportFragmentActivity.getDelayedTaskManager();
        if (localDelayedTaskManager.add(new DontWorkSubmitTask(this, localDelayedTaskManager))) ;
    }
}
