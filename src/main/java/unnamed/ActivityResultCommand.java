/*
 * Turns the end of a command run into an activity result and then finishes the activity. On
 * success a subclass builds the result intent, which is set with RESULT_OK. Otherwise an error
 * intent carrying the activity's request code is set with RESULT_CANCELED.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.ralverio.psstore.ui.framework.cmd.ActivityCommand;
import com.ralverio.psstore.ui.framework.cmd.CommandableActivity;
import com.ralverio.psstore.ui.framework.cmd.LoggingCommandListener;

public abstract class ActivityResultCommand extends LoggingCommandListener
{
    private CommandableActivity activity;

    public ActivityResultCommand( CommandableActivity activity )
    {
        this.activity = activity;
    }

    protected abstract Intent createResultIntent();

    /**
     * Final, so subclasses change the outcome only through isSuccess and createResultIntent, never
     * the set-then-finish order.
     */
    @Override
    public final void onCommandStart( ActivityCommand command )
    {
        boolean success;
        Intent intent;

        super.onCommandStart( command );

        success = isSuccess( command );

        if ( !success )
        {
            intent = EntitlementTask.createErrorIntent( activity.getRequestCode() );

            activity.setResultWithIntent( Activity.RESULT_CANCELED, intent );
            activity.finish();
        } else
        {
            intent = createResultIntent();

            activity.setResultWithIntent( Activity.RESULT_OK, intent );
            activity.finish();
        }
    }

    /**
     * The base test accepts only a non-null command whose state is 1; subclasses add their own
     * checks before deferring to it.
     */
    protected boolean isSuccess( ActivityCommand command )
    {
        return command != null && command.getState() == 1;
    }
}
