/*
 * Finishes the command's activity with result code 1, and does nothing when the activity is
 * already finishing.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.ActivityCommand;
import com.ralverio.psstore.ui.framework.cmd.CommandableActivity;
import com.ralverio.psstore.util.Logger;

public class CloseActivityCommand extends ActivityCommand
{

    public CloseActivityCommand()
    {
        super(2000);
    }

    @Override
    protected final int execute()
    {
        Logger.markStep();
        CommandableActivity commandableactivity = getActivity();
        // Skipping an activity that is already finishing avoids setting its result and calling
        // finish a second time.
        if(!commandableactivity.isFinishing())
        {
            commandableactivity.setResultCodeOnly(1);
            commandableactivity.finish();
        }
        return 1;
    }

    private static final String TAG = CloseActivityCommand.class.getSimpleName();
}
