/*
 * Ends the splash screen with result -1 unless the activity is already finishing, which keeps a
 * late run from finishing it twice.
 */
package com.ralverio.psstore;

final class SplashFinishRunnable implements Runnable {
    final SplashActivity activity;
    SplashFinishRunnable(SplashActivity act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        if (activity.isFinishing())
            return;
        activity.setResultCode(-1);
        activity.finish();
    }
}
