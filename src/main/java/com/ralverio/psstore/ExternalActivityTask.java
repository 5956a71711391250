/*
 * Runnable that, when run on the thread it is posted to, calls the activity's
 * performPendingAction.
 */
package com.ralverio.psstore;

final class ExternalActivityTask implements Runnable {
    final AppExternalActivity activity;
    ExternalActivityTask(AppExternalActivity outer) {
        this.activity = outer;
    }

    @Override
    public final void run() {
        this.activity.performPendingAction();
    }
}
