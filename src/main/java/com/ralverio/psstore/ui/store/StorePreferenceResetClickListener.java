/*
 * Turns each click into a new deferred reset callback added to the activity's delayed-task
 * manager, which later runs the actual reset handling.
 */
package com.ralverio.psstore.ui.store;

import android.view.View;

import com.ralverio.psstore.util.DelayedTaskManager;

final class StorePreferenceResetClickListener implements View.OnClickListener {

    final StorePreferenceActivity activity;

    StorePreferenceResetClickListener(StorePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final DelayedTaskManager manager = activity.getDelayedTaskManager();

        if (!manager.add(new StorePreferenceResetCallback(this, manager))) {
        }
    }

}
