/*
 * Checks the activity's loadingPending flag and reposts itself on the handler every 300 ms while
 * the flag is set. Once the flag is clear, it sets up the web view, loads the category page and
 * stops rescheduling.
 */
package com.ralverio.psstore.ui.store;

import android.os.Handler;

import com.ralverio.psstore.util.Logger;

final class GrcWebPollTask implements Runnable {

    final GrcWebActivity activity;
    final Handler handler;

    GrcWebPollTask(final GrcWebActivity activity, final Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        if (this.activity.loadingPending) {
            final String TAG = GrcWebActivity.TAG;
            Logger.markStep();

            // NOTE: Sleep for a while.
            this.handler.postDelayed(this, 300);
        } else {
            // NOTE: Setup the web.
            this.activity.setupWebView();
            this.activity.loadCategoryPage();
        }
    }
}
