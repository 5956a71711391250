/*
 * Runs on the main thread after CommandRunner.onCommandFinished to settle a command that finished
 * asynchronously.
 */
package com.ralverio.psstore.ui.framework.cmd;

final class CommandFinishedRunnable
    implements Runnable
{
    final CommandRunner runner;
    final CommandBase command;
    
    CommandFinishedRunnable(CommandRunner runner, CommandBase command)
    {
        this.runner = runner;
        this.command = command;
    }
    
    public final void run()
    {
        // An ActivityCommand is reported to the listener's onCommandFailed and then the sequence
        // advances, reading the command's state to pick the next one.
        if ((this.runner.state.listener != null) && (this.command instanceof ActivityCommand))
        {
            this.runner.state.listener.onCommandFailed((ActivityCommand)this.command);
        }
        if ((this.command instanceof ActivityCommand))
        {
            this.runner.advance();
        }
        else if ((this.command instanceof ResultCommand)) {
            // A ResultCommand leaves the active set under the same lock that executeCommand and
            // forEachCommand take.
            synchronized (this.runner.commands) {
                this.runner.commands.commands.remove(this.command);
            }
        }
    }
}
