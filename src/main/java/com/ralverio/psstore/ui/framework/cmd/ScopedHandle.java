/*
 * CommandHandle whose constructor accepts only ActivityCommands.
 */
package com.ralverio.psstore.ui.framework.cmd;

public class ScopedHandle
    extends CommandHandle
{
    protected ScopedHandle(ActivityCommand command)
    {
        super(command);
    }
}
