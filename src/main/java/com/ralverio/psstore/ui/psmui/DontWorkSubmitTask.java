/*
 * Deferred send step for the reason screen. When onEvict runs, it records a tracking event for
 * that screen, starts the send with the reason the fragment currently holds, and then dismisses
 * itself from the manager under its own key.
 */
package com.ralverio.psstore.ui.psmui;

import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;

final class DontWorkSubmitTask extends CacheKey {
    final DelayedTaskManager session;
    final DontWorkSubmitListener listener;

    DontWorkSubmitTask(DontWorkSubmitListener listener, DelayedTaskManager session) {
        this.listener = listener;
        this.session = session;
    }

    @Override
    public final void onEvict() {
        super.onEvict();

        GriefReportNavigator.trackBack(listener.activity, GriefReportDontWorkFragment.class.getName());
        // The reason is read now, not at click time, so it reflects the latest radio selection.
        listener.activity.startSendWithReason(listener.fragment.griefreportReason);

        this.session.dismiss(getKey());
    }
}
