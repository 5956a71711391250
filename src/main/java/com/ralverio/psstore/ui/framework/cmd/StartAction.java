/*
 * Action that CommandRunner.onStart applies to each running command; it calls the static
 * CommandBase.logResume() without passing the command.
 */
package com.ralverio.psstore.ui.framework.cmd;

import unnamed.ValueCallback;

final class StartAction
    implements ValueCallback
{
    final CommandRunner controller;
    
    StartAction(CommandRunner controller)
    {
        this.controller = controller;
    }
    
    public final void accept(Object command)
    {
        CommandBase.logResume();
    }
}
