/*
 * Checks only that external storage is mounted and returns 1 if so. Otherwise it shows a message
 * and a dialog, returns 4, and leaves the outcome to the dialog's listeners, which are built with
 * 2.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

public class NetworkCheckCommand extends ResultCommand {
    private static final String tag = NetworkCheckCommand.class.getSimpleName();
    
    public NetworkCheckCommand() {
        super(1030);
    }
    
    @Override
    final protected int execute() {
        Logger.markStep();
        if (!StorageUtils.isExternalStorageMounted()) {
            showMessage(-2146955232);
            showDialogWithListeners(createButtonListener(2, 2), createCancelListener(2));
            return 4;
        } else {
            return 1;
        }
    }
}
