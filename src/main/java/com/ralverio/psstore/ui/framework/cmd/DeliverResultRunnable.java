/*
 * Posted when a sequence terminates; calls the listener's onCommandStart with the last command,
 * which may be null, reading the listener again when it runs.
 */
package com.ralverio.psstore.ui.framework.cmd;

final class DeliverResultRunnable
    implements Runnable
{
    final CommandRunner runner;
    final ActivityCommand result;
    
    DeliverResultRunnable(CommandRunner runner, ActivityCommand result)
    {
        this.runner = runner;
        this.result = result;
    }
    
    public final void run()
    {
        this.runner.state.listener.onCommandStart(this.result);
    }
}
