/*
 * Runnable that, when run, calls onHit on the CacheKey it was built with; the owner reference is
 * only stored.
 */
package com.ralverio.psstore.util;

final class ActionRunnable implements Runnable {
    final DelayedTaskManager owner;
    final CacheKey runner;

    ActionRunnable(DelayedTaskManager owner, CacheKey runner) {
        this.owner = owner;
        this.runner = runner;
    }

    @Override
    public final void run() {
        runner.onHit();
    }
}
