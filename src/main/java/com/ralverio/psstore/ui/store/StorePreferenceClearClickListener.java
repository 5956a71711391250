/*
 * Turns each click into a new deferred clear callback added to the activity's delayed-task
 * manager, which later runs the actual clear handling.
 */
package com.ralverio.psstore.ui.store;

import android.view.View;

import com.ralverio.psstore.util.DelayedTaskManager;

final class StorePreferenceClearClickListener implements View.OnClickListener {

    final StorePreferenceActivity activity;

    StorePreferenceClearClickListener(StorePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final DelayedTaskManager manager = activity.getDelayedTaskManager();

        if (!manager.add(new StorePreferenceClearCallback(this, manager))) {
        }
    }

}
