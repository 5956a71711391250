/*
 * Activity callback that, on a plain step or a session step, posts a runnable that starts the
 * stored request on the activity; step-with-code callbacks are ignored. The request code passed in
 * to the callbacks is unused, and the one given at construction is what gets started.
 */
package com.ralverio.psstore.ui.store;

import android.os.Handler;

import com.ralverio.psstore.ActivityCallback;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

/**
 * Runs the activity request on the handler once a result arrives.
 */
final class StorePreferenceSessionListener implements ActivityCallback {

    final StorePreferenceActivity activity;
    final int requestCode;

    StorePreferenceSessionListener(StorePreferenceActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onStepWithCode(int requestCode, int resultCode) {
    }

    @Override
    public final void onStepWithSession(int requestCode, SessionInfo sessionInfo) {
        onStep(requestCode);
    }

    @Override
    public final void onStep(int requestCode) {
        // new Handler() binds to the calling thread's looper, so this must run on a looper thread;
        // posting defers the start until the current callback returns.
        Handler handler = new Handler();
        handler.post(new StorePreferenceSessionRunnable(this));
    }

}
