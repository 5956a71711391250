/*
 * Send-button handler for the comment screen. It hides the keyboard and then queues a
 * UserReportSubmitTask on the activity's DelayedTaskManager. The listener carries the activity and
 * the EditText so the task can read the comment and start the send when it runs.
 */
package com.ralverio.psstore.ui.psmui;

import android.view.View;
import android.widget.EditText;

import com.ralverio.psstore.util.DelayedTaskManager;

final class UserReportSubmitListener implements View.OnClickListener {
    final GriefReportUserReportFragment fragment;
    final GriefReportFragmentActivity activity;
    final EditText editText;

    UserReportSubmitListener(GriefReportUserReportFragment fragment, GriefReportFragmentActivity activity, EditText editText) {
        this.fragment = fragment;
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void onClick(View paramAnonymousView) {
        // The keyboard is hidden at click time, before the send is queued.
        fragment.hideKeyboard();
        GriefReportFragmentActivity localGriefReportFragmentActivity = (GriefReportFragmentActivity) fragment.getActivity();
        DelayedTaskManager session = localGriefReportFragmentActivity.getDelayedTaskManager();
        if (session.add(new UserReportSubmitTask(this, session))) ;

    }
}
