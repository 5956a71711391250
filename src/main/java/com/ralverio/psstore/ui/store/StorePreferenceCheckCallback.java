/*
 * Deferred task queued by the check click listener. When the delayed-task manager evicts it, it
 * saves the option check box's current state through the preference activity, then dismisses its
 * own key from the manager.
 */
package com.ralverio.psstore.ui.store;

import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;

/**
 * Applies the checked state of the option check box.
 */
final class StorePreferenceCheckCallback extends CacheKey {

    final StorePreferenceCheckClickListener listener;
    final DelayedTaskManager manager;

    StorePreferenceCheckCallback(StorePreferenceCheckClickListener listener, DelayedTaskManager manager) {
        this.listener = listener;
        this.manager = manager;
    }

    @Override
    public final void onEvict() {
        super.onEvict();

        // The box is read at eviction time, so a toggle made before the task runs is the one
        // saved.
        StorePreferenceActivity.updateCheckedSetting(listener.activity, listener.activity.optionCheckBox.isChecked());
        manager.dismiss(getKey());
    }

}
