/*
 * Runnable that calls onMiss on its CacheKey when run, also holding the DelayedTaskManager it was
 * created for.
 */
package com.ralverio.psstore.util;

final class DeferredCall implements Runnable {
    final DelayedTaskManager holder;
    final CacheKey task;

    DeferredCall(DelayedTaskManager delayedTaskManager, CacheKey param) {
        holder = delayedTaskManager;
        task = param;
    }

    @Override
    public final void run() {
        task.onMiss();
    }
}
