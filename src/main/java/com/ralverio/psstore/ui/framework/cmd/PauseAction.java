/*
 * Action that CommandRunner.onPause applies to each running command; it calls dispatchStopped on
 * the command, which must be a CommandBase.
 */
package com.ralverio.psstore.ui.framework.cmd;

import unnamed.ValueCallback;

final class PauseAction
    implements ValueCallback
{
    final CommandRunner runner;
    
    PauseAction(CommandRunner runner)
    {
        this.runner = runner;
    }
    
    public final void accept(Object command)
    {
        ((CommandBase)command).dispatchStopped();
    }
}
