/*
 * Turns each click into a new deferred legal callback added to the activity's delayed-task
 * manager, which later runs the actual legal handling.
 */
package com.ralverio.psstore.ui.store;

import android.view.View;

import com.ralverio.psstore.util.DelayedTaskManager;

final class StorePreferenceLegalClickListener implements View.OnClickListener {

    final StorePreferenceActivity activity;

    StorePreferenceLegalClickListener(StorePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final DelayedTaskManager manager = activity.getDelayedTaskManager();

        if (!manager.add(new StorePreferenceLegalCallback(this, manager))) {
        }
    }

}
