/*
 * Deferred navigation step for the category screen. When onEvict runs, it records a tracking event
 * for the select screen, reads the checked radio id and replaces the current fragment with the
 * matching next screen through GriefReportFragmentActivity.replaceFragment. Only the first two
 * category ids have a target: reason_1 leads to the reason screen and reason_2 to the warning
 * screen.
 */
package com.ralverio.psstore.ui.psmui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;

final class SelectSubmitTask extends CacheKey {
    final SelectSubmitListener listener;
    final DelayedTaskManager session;

    SelectSubmitTask(SelectSubmitListener listener, DelayedTaskManager session) {
        this.listener = listener;
        this.session = session;
    }

    @Override
    public final void onEvict() {
        super.onEvict();

        GriefReportNavigator.trackBack(listener.fragment.getActivity(), GriefReportSelectFragment.class.getName());

        Fragment reportFragment = null;
        // The id is read when the task runs, not at click time, so a change made between the two
        // decides the target.
        int selectedRadioButtonId = this.listener.group.getCheckedRadioButtonId();
        switch (selectedRadioButtonId) {
            case R.id.radio_button_grief_report_reason_1:
                reportFragment = new GriefReportDontWorkFragment();
                break;
            case R.id.radio_button_grief_report_reason_2:
                reportFragment = new GriefReportWarnFragment();
                break;
            default:
                // Any other id, including -1, leaves reportFragment null.
                reportFragment = null;
                break;
        }
        if (reportFragment == null) {
            // This early return skips both the fragment change and session.dismiss, so in that
            // case the task is not dismissed by its key.
            return;
        }
        FragmentManager fm = listener.fragment.getFragmentManager();
        GriefReportFragmentActivity.replaceFragment(fm, reportFragment);

        // Dismiss runs after the replacement, using the key this task gets from CacheKey.
        this.session.dismiss(this.getKey());
    }
}
