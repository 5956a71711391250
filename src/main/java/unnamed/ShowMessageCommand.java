/*
 * Shows one message dialog built from the command's resolved request code and returns 4. Both the
 * button and cancel listeners are created with 1, so the dialog decides the outcome.
 */
package unnamed;

import com.ralverio.psstore.util.MessageDialogs;
import com.ralverio.psstore.util.PagedQuery;

public final class ShowMessageCommand extends BaseCommand {

    public ShowMessageCommand() {
        super(1050);
    }

    @Override
    protected final int execute() {
        PagedQuery df = MessageDialogs.createMessageInfo(getContext(),
                                resolveRequestCode(), -2146955155);
        showDialogFor(df, createButtonListener(1, 1),
                          createCancelListener(1));
        return 4;
    }
}
