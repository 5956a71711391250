/*
 * Checks the license of the content named by the DrmInitTarget spec, reports validity through
 * setInstalled and returns 1. Without mounted external storage, it shows a message and a dialog
 * whose button and cancel listeners both lead to state 3. It returns 4 while that dialog is open.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

public class DrmInitCommand extends ResultCommand {

    /**
     * Creates a command.
     */
    public DrmInitCommand() {
        super(1300);
    }

    @Override
    protected final int execute() {
        Logger.markStep();
        DrmInitTarget target = (DrmInitTarget) getSpec();
        String contentId = target.getTarget();

        if (!StorageUtils.isExternalStorageMounted()) {
            showMessage(-2146955232, new Object[0]);
            showDialogWithListeners(createButtonListener(3, 3), createCancelListener(3));
            return 4;
        }
        // initialize sdk to check license
        ContentCenter contentcenter = new ContentCenter();
        int errorCode = contentcenter.init(getContext());
        // Codes 0 and -2138110964 both continue to the license check. Any other code is shown as
        // the message, the ContentCenter is shut down and the command returns 2.
        switch (errorCode) {
            case -2138110964:
                Logger.markStep();
                break;

            case 0:
                Logger.markStep();
                break;

            default:
                Logger.markStep();
                showMessage(errorCode, new Object[0]);
                contentcenter.shutdownAll();
                return 2;
        }

        // check license
        ValidationResult validationresult = contentcenter.getContentByKey(contentId);
        boolean isValid = validationresult.getValid();
        int validationError = validationresult.getErrorCode();
        Logger.markStep();
        // Shutting down before the error test releases the ContentCenter on both outcomes of the
        // check.
        contentcenter.shutdownAll();
        if(validationError != 0) {
            showMessage(validationError, new Object[0]);
            return 2;
        }
        target.setInstalled(isValid);
        return 1;

    }

    private static final String TAG = DrmInitCommand.class.getSimpleName();

}
