/*
 * Forward-button handler for the category screen. It wraps the navigation in a SelectSubmitTask
 * and adds it to the activity's DelayedTaskManager. The task later reads this listener's fragment
 * and radio group, so both stay referenced until it runs.
 */
package com.ralverio.psstore.ui.psmui;

import android.view.View;
import android.widget.RadioGroup;

import com.ralverio.psstore.util.DelayedTaskManager;

final class SelectSubmitListener implements View.OnClickListener {
    final GriefReportSelectFragment fragment;
    final RadioGroup group;

    SelectSubmitListener(GriefReportSelectFragment fragment, RadioGroup group) {
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public final void onClick(View arg1) {
        // The host must be a GriefReportFragmentActivity, or this cast throws.
        GriefReportFragmentActivity activity = (GriefReportFragmentActivity)fragment.getActivity();

        DelayedTaskManager session = activity.getDelayedTaskManager();

        if (!session.add(new SelectSubmitTask(this, session))) {

        } else {

        }
    }
}
