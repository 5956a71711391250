/*
 * Turns each click into a new deferred check-state callback added to the activity's delayed-task
 * manager, which later runs the actual update.
 */
package com.ralverio.psstore.ui.store;

import android.view.View;

import com.ralverio.psstore.util.DelayedTaskManager;

final class StorePreferenceCheckClickListener implements View.OnClickListener {

    final StorePreferenceActivity activity;

    StorePreferenceCheckClickListener(StorePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final DelayedTaskManager manager = activity.getDelayedTaskManager();

        if (!manager.add(new StorePreferenceCheckCallback(this, manager))) {
        }
    }

}
