/*
 * Receives ActivityCommand callbacks from CommandRunner; the argument can be null, as cancelAll
 * and termination may pass it.
 */
package com.ralverio.psstore.ui.framework.cmd;

public abstract interface CommandListener
{
    public abstract void onCommandStart(ActivityCommand command);

    public abstract void onCommandEnd(ActivityCommand command);

    public abstract void onCommandFailed(ActivityCommand command);

    public abstract void onCommandCanceled(ActivityCommand command);
}
