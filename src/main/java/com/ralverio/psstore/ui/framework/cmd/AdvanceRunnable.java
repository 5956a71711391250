/*
 * Calls CommandRunner.advance when run, so the runner moves on from a later main-thread message.
 */
package com.ralverio.psstore.ui.framework.cmd;

final class AdvanceRunnable
    implements Runnable
{
    final CommandRunner runner;
    
    AdvanceRunnable(CommandRunner runner)
    {
        this.runner = runner;
    }
    
    public final void run()
    {
        this.runner.advance();
    }
}
