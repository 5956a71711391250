/*
 * Shows a dialog for the pending message, if there is one. Its listeners are created with state 1,
 * and the command waits with 4 while the dialog is open. With no message it returns state 1 at
 * once.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.PagedQuery;

/**
 * Shows a dialog for the current message, if there is one.
 */
public class ResultDispatchCommand extends ResultCommand {
    private static final String TAG = ResultDispatchCommand.class.getSimpleName();

    public ResultDispatchCommand() {
        super(1900);
    }

    @Override
    protected final int execute() {
        int returnState = 1;

        String tag = TAG;
        Logger.markStep();
        final PagedQuery errorPage = getMessageInfo();

        if (errorPage != null) {
            showDialogFor(errorPage, createButtonListener(1, 1), createCancelListener(1));
            returnState = 4;
        }

        return returnState;
    }

}
