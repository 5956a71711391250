/*
 * Pairs an integer result code with arbitrary data; CommandRunner.setResult forwards the code to
 * the activity.
 */
package com.ralverio.psstore.ui.framework.cmd;

public final class CommandResult
{
    public int resultCode;
    public Object data;

    public CommandResult(int resultCode, Object data)
    {
        this.resultCode = resultCode;
        this.data = data;
    }
}
