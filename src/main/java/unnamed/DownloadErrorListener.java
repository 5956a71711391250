/*
 * Receives the outcome of DownloadCommand2's fetchContent, releases the session, and maps the code
 * to the next step. Despite the method name, code 0 is handled here and sets state 1.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

final class DownloadErrorListener implements ErrorListener {
    final DownloadCommand2 command;

    DownloadErrorListener(DownloadCommand2 command) {
        this.command = command;
    }

    @Override
    public final void onError(int code) {
        Logger.markStep();
        command.releaseSession();
        switch (code) {
            case -2138110845:
                command.showMessage(code);
                command.setState(2);
                break;
            // This code opens a dialog driven by ConfirmDialogListener, whose positive button
            // opens the date settings; -2138110835 shows a different message with the generic
            // button listeners.
            case -2138110838:
                command.showMessage(-2146955144);
                command.showDialogWithListeners(
                        new ConfirmDialogListener(command),
                        command.createCancelListener(3));
                break;
            case -2138110835:
                command.showMessage(-2146955249);
                command.showDialogWithListeners(
                        command.createButtonListener(3, 3),
                        command.createCancelListener(3));
                break;
            case 0:
                command.setState(1);
                break;
            default:
                command.showMessage(code);
                command.setState(2);
                break;
        }
    }
}
