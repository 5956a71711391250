/*
 * Action that CommandRunner.onResume applies to each running command; it calls dispatchStarted on
 * the command, which must be a CommandBase.
 */
package com.ralverio.psstore.ui.framework.cmd;

import unnamed.ValueCallback;

final class ResumeAction
    implements ValueCallback
{
    final CommandRunner runner;
    
    ResumeAction(CommandRunner runner)
    {
        this.runner = runner;
    }
    
    public final void accept(Object command)
    {
        ((CommandBase)command).dispatchStarted();
    }
}
