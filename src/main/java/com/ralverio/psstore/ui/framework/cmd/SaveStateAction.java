/*
 * Action that CommandRunner.onNewIntent applies to each running command; it calls the static
 * CommandBase.logDestroy() without passing the command.
 */
package com.ralverio.psstore.ui.framework.cmd;

import unnamed.ValueCallback;

final class SaveStateAction
    implements ValueCallback
{
    final CommandRunner runner;
    
    SaveStateAction(CommandRunner runner)
    {
        this.runner = runner;
    }
    
    public final void accept(Object command)
    {
        CommandBase.logDestroy();
    }
}
