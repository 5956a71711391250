/*
 * Runnable that drops the key's entry from the manager's pendingItems by its string, then calls
 * the key's onRemoved and the manager's onFinish, in that order.
 */
package com.ralverio.psstore.util;

final class RemoveTask implements Runnable
{
    final DelayedTaskManager cache;
    final CacheKey key;

    RemoveTask(final DelayedTaskManager cache, final CacheKey key)
    {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public final void run()
    {
        this.cache.pendingItems.remove(this.key.getKey());
        this.key.onRemoved();
        this.cache.onFinish();
    }
}
