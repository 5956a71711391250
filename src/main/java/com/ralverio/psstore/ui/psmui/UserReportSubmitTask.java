/*
 * Deferred send step for the comment screen. When onEvict runs, it records a tracking event for
 * that screen, starts the send with the EditText's current text, and then dismisses itself from
 * the manager by key.
 */
package com.ralverio.psstore.ui.psmui;

import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;

final class UserReportSubmitTask extends CacheKey {
    final UserReportSubmitListener listener;
    final DelayedTaskManager session;

    UserReportSubmitTask(UserReportSubmitListener listener, DelayedTaskManager session) {
        this.listener = listener;
        this.session = session;
    }

    @Override
    public final void onEvict() {
        super.onEvict();
        GriefReportNavigator.trackBack(listener.activity, GriefReportUserReportFragment.class.getName());
        // The text comes from the field at this moment, not from the comment extra, so edits made
        // after the click are included.
        listener.activity.startSendWithComment(listener.editText.getText().toString());
        this.session.dismiss(getKey());
    }
}
