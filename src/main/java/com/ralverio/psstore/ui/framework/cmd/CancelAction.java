/*
 * Action that CommandRunner.onDestroy applies to each running command; it calls the static
 * CommandBase.logCreate() without passing the command.
 */
package com.ralverio.psstore.ui.framework.cmd;

import unnamed.ValueCallback;

final class CancelAction
    implements ValueCallback
{
    final CommandRunner runner;
    
    CancelAction(CommandRunner runner)
    {
        this.runner = runner;
    }
    
    public final void accept(Object command)
    {
        CommandBase.logCreate();
    }
}
