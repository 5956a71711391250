/*
 * Ends the app from the command flow. It finishes the current dialog stack's task with this
 * command's result code, then finishes the activity unless it is already finishing, and returns 1.
 */
package unnamed;

import com.ralverio.psstore.util.ActivityStack;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;

public class ExitAppCmd extends BaseCommand {
    
	private static final String TAG = ExitAppCmd.class.getSimpleName();

    public ExitAppCmd() {
        super(1100);
    }

    @Override
    protected final int execute() {

        Logger.markStep();
        final ActivityStack topDialog = GlobalState.getCurrentDialog();
        topDialog.finishTask(getResultCode());
        
        if (! getAppActivity().isFinishing()) {
            getAppActivity().finish();
        }
        return 1;
    }   
}
