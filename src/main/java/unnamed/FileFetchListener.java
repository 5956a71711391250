/*
 * Reports a FileFetchCommand download result: it calls showDialogs, then code 0 sets state 1 and
 * any other code is shown as a message and sets state 2.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

final class FileFetchListener implements DownloadCallback {
    final FileFetchCommand command;

    FileFetchListener(FileFetchCommand command) {
        this.command = command;
    }

    @Override
    public final void onResult(int code) {
        Logger.markStep();
        command.showDialogs();
        if (code == 0) {
            command.setState(1);
        } else {
            command.showMessage(code);
            command.setState(2);
        }
    }
}
