/*
 * Reusable message slot. init fills it with a code and arguments and marks it unfinished, finish
 * marks it done and clears both, and reset clears it back to unfinished.
 */
package com.ralverio.psstore.util;

/**
 * a struct holding a message code, its arguments and a finished flag
 */
public final class Message2
{
    /**
     * 0 means unfinished and 1 finished; only finish sets 1.
     */
    private int state = 0;
    /**
     * MessagePool.findActive skips slots whose what is 0, so a slot inited with 0 looks idle.
     */
    private int what = 0;
    private Object[] args = null;

    public Message2()
    {
    }

    public final void init(final int what, Object... args)
    {
        this.state = 0;
        this.what = what;
        this.args = args;
    }

    public final boolean isFinished()
    {
        return this.state == 1;
    }

    public final int getWhat()
    {
        return this.what;
    }

    public final Object[] getArgs()
    {
        return this.args;
    }

    public final void reset()
    {
        this.state = 0;
        this.what = 0;
        this.args = null;
    }

    public final void finish()
    {
        this.state = 1;
        this.what = 0;
        this.args = null;
    }

}
