/*
 * Wraps one command for callers outside the runner; cancel forwards to the command's
 * resumeFromPending.
 */
package com.ralverio.psstore.ui.framework.cmd;

public class CommandHandle
{
    private final CommandBase command;

    protected CommandHandle(CommandBase command)
    {
        this.command = command;
    }

    /**
     * コマンドをキャンセルします。
     */
    public final void cancel()
    {
        this.command.resumeFromPending();
    }
}
