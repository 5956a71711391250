/*
 * Posted by the session listener; when run, it starts the listener's stored request code on the
 * activity.
 */
package com.ralverio.psstore.ui.store;

final class StorePreferenceSessionRunnable implements Runnable {

    final StorePreferenceSessionListener listener;

    StorePreferenceSessionRunnable(StorePreferenceSessionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.startRequest(listener.requestCode);
    }

}
