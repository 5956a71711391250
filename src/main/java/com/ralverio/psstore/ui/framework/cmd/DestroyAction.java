/*
 * Action that CommandRunner.onStop applies to each running command; it calls the static
 * CommandBase.logStop() without passing the command.
 */
package com.ralverio.psstore.ui.framework.cmd;

import unnamed.ValueCallback;

final class DestroyAction
    implements ValueCallback
{
    final CommandRunner runner;
    
    DestroyAction(CommandRunner runner)
    {
        this.runner = runner;
    }
    
    public final void accept(Object command)
    {
        CommandBase.logStop();
    }
}
