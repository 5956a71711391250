/*
 * Redraws the preference activity's views both when a command starts and when it ends. Failure and
 * cancellation callbacks do nothing, leaving the views as they were until the next start or end.
 */
package com.ralverio.psstore.ui.store;

import com.ralverio.psstore.ui.framework.cmd.ActivityCommand;
import com.ralverio.psstore.ui.framework.cmd.CommandListener;

/**
 * Updates the preference views when a command starts or ends.
 */
final class StorePreferenceCommandListener implements CommandListener {

    final StorePreferenceActivity activity;

    StorePreferenceCommandListener(StorePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandStart(ActivityCommand command) {
        activity.updateViews();
    }

    @Override
    public final void onCommandFailed(ActivityCommand command) {
    }

    @Override
    public final void onCommandCanceled(ActivityCommand command) {
    }

    @Override
    public final void onCommandEnd(ActivityCommand command) {
        activity.updateViews();
    }

}
