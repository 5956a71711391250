/*
 * Deferred task added by the clear click listener: on eviction from the delayed-task manager it
 * runs the activity's clear handling, then dismisses its own key from the manager.
 */
package com.ralverio.psstore.ui.store;

import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;

final class StorePreferenceClearCallback extends CacheKey {

    final StorePreferenceClearClickListener listener;
    final DelayedTaskManager manager;

    StorePreferenceClearCallback(StorePreferenceClearClickListener listener, DelayedTaskManager manager) {
        this.listener = listener;
        this.manager = manager;
    }

    @Override
    public final void onEvict() {
        super.onEvict();

        StorePreferenceActivity.handleClearClick(listener.activity);
        manager.dismiss(getKey());
    }

}
