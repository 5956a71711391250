/*
 * Names a cached entry with a string key and a timeout, which default to DEFAULT_KEY and 500. It
 * also offers lifecycle callbacks that each only call Logger.markStep; onEvict alone is not final,
 * so a subclass may override it.
 */
package com.ralverio.psstore.util;

public class CacheKey
{
    public static final String DEFAULT_KEY = CacheKey.class.getName() + ".default";
    private String key;
    private int timeout;

    public CacheKey()
    {
        this(DEFAULT_KEY, 500);
    }

    public CacheKey(final String key)
    {
        this(key, 500);
    }

    public CacheKey(final String key, final int timeout)
    {
        this.key = key;
        this.timeout = timeout;
    }

    public final String getKey()
    {
        return this.key;
    }

    public final int getTimeout()
    {
        return this.timeout;
    }

    public final void onHit()
    {
        Logger.markStep();
    }

    public final void onMiss()
    {
        Logger.markStep();
    }

    public final void onLoad()
    {
        Logger.markStep();
    }

    public final void onRemoved()
    {
        Logger.markStep();
    }

    public void onEvict()
    {
        Logger.markStep();
    }
}
