/*
 * Runnable that reports the eviction of one CacheKey by calling its onEvict when run.
 */
package com.ralverio.psstore.util;

final class EvictTask implements Runnable
{
    final DelayedTaskManager cache;
    final CacheKey key;

    EvictTask(final DelayedTaskManager cache, final CacheKey key)
    {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public final void run()
    {
        this.key.onEvict();
    }
}
