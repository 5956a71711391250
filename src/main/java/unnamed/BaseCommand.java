package unnamed;

/**
 * Base of the sequence commands: a dialog command with shorthands for finishing with a state,
 * showing and dropping a wait message, and marking itself as the step to retry.
 */
public abstract class BaseCommand extends BaseDialogCommand {
    /**
     * The code is passed unchanged to BaseDialogCommand.
     */
    public BaseCommand(int code) {
        super(code);
    }

    /** Drops the message left by an earlier step before this command runs. */
    protected final void prepare() {
        clearResult();
    }

    /** Ends the pending command with the given state (1, 2 or 3 pick the next step). */
    protected final void complete(int state) {
        setState(state);
    }

    /** Queues and shows a progress message with the given text. */
    protected final void showWaitMessage(int messageId, boolean cancelable) {
        setDialogCancelable(messageId, cancelable);
    }

    /** Drops the wait message shown by showWaitMessage. */
    protected final void finishCommand() {
        showDialogs();
    }

    /** Marks this command as the one a retry (-101) runs again. */
    protected final void saveState() {
        saveSelection();
    }

    /** The request code of the spec, or the activity type when the spec gives none. */
    protected final int getResultCode() {
        return resolveRequestCode();
    }

    /**
     * Shows the dialog through showDialog2. The same id is what removeDialog takes later to drop
     * it.
     */
    protected final void showDialog(int id) {
        showDialog2(id);
    }

    /**
     * Give the same id that was passed to showDialog.
     */
    protected final void removeDialog(int id) {
        removeDialog2(id);
    }

    /** Starts an image load alongside this command; it runs on the same runner. */
    protected final void addImageCommand(ImageCommand command) {
        runWithParams(command);
    }
}
