/*
 * Action that CommandRunner.handleIntent applies to each running command, carrying the new intent;
 * accept reads the intent and calls the static CommandBase.logPause().
 */
package com.ralverio.psstore.ui.framework.cmd;

import android.content.Intent;

import unnamed.ValueCallback;

final class NewIntentAction
    implements ValueCallback
{
    final CommandRunner runner;
    final Intent intent;
    
    NewIntentAction(CommandRunner runner, Intent intent)
    {
        this.runner = runner;
        this.intent = intent;
    }
    
    public final void accept(Object command)
    {
        Intent intent = this.intent;
        CommandBase.logPause();
    }
}
