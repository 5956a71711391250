/*
 * Posted by CommandHost.postResult; delivers the result to the host's listener unless the activity
 * has begun finishing, in which case it is dropped.
 */
package com.ralverio.psstore.ui.framework.cmd;

final class ResultRunnable
    implements Runnable
{
    final CommandHost host;
    final int result;

    ResultRunnable(CommandHost h, int result)
    {
        this.host = h;
        this.result = result;
    }

    public final void run()
    {
        if (!this.host.activity.isFinishing())
        {
            this.host.resultListener.onResult(this.result);
        }
    }
}
