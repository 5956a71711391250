/*
 * Reacts to the pending message from getMessageInfo, using the code in its pageSize field. Some
 * codes clear the result, the network code is skipped, one code offers date settings, and every
 * other code shows a dialog and returns 4 while it is open. If no dialog is shown, the spec is
 * asked to retry when it is not synced, and the command ends in state 2.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandResult;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.PagedQuery;

/**
 * Handles various error conditions by showing a dialog for the current error,
 * otherwise lets the spec retry if it is not synced.
 */
public class ErrorHandlingCommand extends ResultCommand {
    static final String TAG = ErrorHandlingCommand.class.getSimpleName();

    public ErrorHandlingCommand() {
        super(1310);
    }

    @Override
    protected final int execute() {
        int returnState = 4;
        String tag = TAG;
        Logger.markStep();
        PagedQuery errorPage = getMessageInfo();

        if (errorPage != null) {
            // pageSize is compared against the same message codes that other commands pass to
            // showMessage, such as -2146955240.
            switch (errorPage.pageSize) {
                case -2146959357:
                case -2146959328:
                case -2138110845:
                    // These codes need no dialog. The result is cleared and execution falls
                    // through to the retry check below.
                    setResult((CommandResult) null);
                    break;

                case -2146955249:
                    // The dialog's listeners are created with states 1 and 3, and the cancel
                    // listener with 3. The command waits with 4 until one of them fires.
                    showDialogFor(errorPage, createButtonListener(1, 3), createCancelListener(3));
                    return returnState;

                case -2146955240:
                    // This code is left in place without a dialog or clearing the result, and goes
                    // on to the retry check.
                    break;

                case -2146955151:
                case -2146955150:
                    showDialogFor(errorPage, createButtonListener(1, 3), createCancelListener(3));
                    return returnState;

                case -2146955143:
                    // Offer to open the date settings
                    showDialogWithListeners(new ErrorDialogClickListener(this), createCancelListener(3));
                    return returnState;

                default:
                    showDialogFor(errorPage,
                            createButtonListener(1, 3),
                            createCancelListener(3));
                    return returnState;
            }
        }

        ErrorHandlingData spec = (ErrorHandlingData) getSpec();
        // Reached with no message or after a case that breaks. A spec that is not yet synced gets
        // one retry call before the command finishes.
        if (!spec.isSynced()) {
            String retryTag = TAG;
            Logger.markStep();
            spec.retry();
        }

        returnState = 2;
        return returnState;
    }
}
