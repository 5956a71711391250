/*
 * CommandListener that only marks log steps. For a non-null command it gathers the command id and
 * simple class name, plus the described state for failures; a null command takes a separate
 * branch.
 */
package com.ralverio.psstore.ui.framework.cmd;

import com.ralverio.psstore.util.Logger;

public class LoggingCommandListener
    implements CommandListener
{
    private final static String TAG = LoggingCommandListener.class.getSimpleName();

    /**
     * Null arrives here when a sequence terminates with no current command.
     */
    public void onCommandStart(ActivityCommand command)
    {
        if (command != null)
        {
            Object[] args = { Integer.valueOf(command.getCommandId()), command.getClass().getSimpleName() };
            Logger.markStep();
        }
        else 
        { 
        	Logger.markStep();
        }
    }

    /**
     * cancelAll reports null when no command is current.
     */
    public void onCommandEnd(ActivityCommand command)
    {
        if (command != null)
        {
            Object[] args = { Integer.valueOf(command.getCommandId()), command.getClass().getSimpleName() };
            Logger.markStep();
        }
        else 
        { 
        	Logger.markStep();
        }

    }

    /**
     * The state is formatted by ResultNames, for example 2 as RESULT_FAILED(2).
     */
    public void onCommandFailed(ActivityCommand command)
    {
        if (command != null)
        {
            Object[] args = { Integer.valueOf(command.getCommandId()), command.getClass().getSimpleName(), ResultNames.describeResult(command.getState()) };
            Logger.markStep();
        }
        else 
        { 
        	Logger.markStep();
        }

    }

    /**
     * advance passes the command that is about to start.
     */
    public void onCommandCanceled(ActivityCommand command)
    {
        if (command != null) {
            Object[] args = { Integer.valueOf(command.getCommandId()), command.getClass().getSimpleName() };
            Logger.markStep();
        }
        else 
        { 
        	Logger.markStep();
        }

    }
}
