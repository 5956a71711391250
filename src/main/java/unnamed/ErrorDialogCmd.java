/*
 * Shows the error dialog for the command's message info and returns 4 while it is open; with no
 * message info it ends at once with 1.
 */
package unnamed;

import com.ralverio.psstore.util.PagedQuery;

public class ErrorDialogCmd extends BaseCommand {

    private static final String TAG = ErrorDialogCmd.class.getSimpleName();

    public ErrorDialogCmd(int requestCode) {
        super(requestCode);
    }

    @Override
    protected final int execute() {

        final PagedQuery info = getMessageInfo();
        if (info == null) {
            return 1;
        }

        // Cancelable messages get listeners that also finish the current dialog stack's task with
        // pageIndex; other messages use the base class listeners with 2.
        if (info.sortOrder.cancelable) {
            showDialogWithListeners(
                    new ErrorOkListener(this, info.pageIndex), 
                    new ErrorCancelListener(this, info.pageIndex));
        } else {
            showDialogWithListeners(createButtonListener(2, 2), createCancelListener(2));
        }
        return 4;
    }

}
