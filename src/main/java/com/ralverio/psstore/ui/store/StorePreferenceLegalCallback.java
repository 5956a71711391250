/*
 * Deferred task added by the legal click listener: on eviction from the delayed-task manager it
 * runs the activity's legal handling, then dismisses its own key from the manager.
 */
package com.ralverio.psstore.ui.store;

import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;

final class StorePreferenceLegalCallback extends CacheKey {

    final StorePreferenceLegalClickListener listener;
    final DelayedTaskManager manager;

    StorePreferenceLegalCallback(StorePreferenceLegalClickListener listener, DelayedTaskManager manager) {
        this.listener = listener;
        this.manager = manager;
    }

    @Override
    public final void onEvict() {
        super.onEvict();

        StorePreferenceActivity.handleLegalClick(listener.activity);
        manager.dismiss(getKey());
    }

}
