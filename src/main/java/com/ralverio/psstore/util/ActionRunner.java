/*
 * Runnable that calls onLoad on the CacheKey given at construction each time it is run.
 */
package com.ralverio.psstore.util;

final class ActionRunner implements Runnable
{
    final DelayedTaskManager owner;
    final CacheKey task;

    ActionRunner(DelayedTaskManager parent, CacheKey cacheKey)
    {
        owner = parent;
        task = cacheKey;
    }

    public final void run()
    {
        task.onLoad();
    }
}
