/*
 * Deferred task added by the reset click listener: on eviction from the delayed-task manager it
 * runs the activity's reset handling, then dismisses its own key from the manager.
 */
package com.ralverio.psstore.ui.store;

import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;

final class StorePreferenceResetCallback extends CacheKey {

    final StorePreferenceResetClickListener listener;
    final DelayedTaskManager manager;

    StorePreferenceResetCallback(StorePreferenceResetClickListener listener, DelayedTaskManager manager) {
        this.listener = listener;
        this.manager = manager;
    }

    @Override
    public final void onEvict() {
        super.onEvict();

        StorePreferenceActivity.handleResetClick(listener.activity);
        manager.dismiss(getKey());
    }

}
