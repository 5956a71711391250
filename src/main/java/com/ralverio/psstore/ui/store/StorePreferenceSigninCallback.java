/*
 * Deferred sign-in task: on eviction from the delayed-task manager it starts request 1 on the
 * preference activity. It notifies the activity only when that start returns true, then dismisses
 * its own key either way.
 */
package com.ralverio.psstore.ui.store;

import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;

final class StorePreferenceSigninCallback extends CacheKey {

    final StorePreferenceSigninClickListener listener;
    final DelayedTaskManager manager;

    StorePreferenceSigninCallback(StorePreferenceSigninClickListener listener, DelayedTaskManager manager) {
        this.listener = listener;
        this.manager = manager;
    }

    @Override
    public final void onEvict() {
        super.onEvict();

        if (listener.activity.startRequest(1)) {
            listener.activity.onRequestStarted();
        }

        manager.dismiss(getKey());
    }

}
