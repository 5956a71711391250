/*
 * Receives the response to DownloadCommand2's loadSecondary request. Code 0 keeps the session open
 * and starts the download with the request's URL, leaving the final state to
 * DownloadErrorListener. Any other code releases the session first, then shows a message and
 * either sets state 2 or opens a dialog.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

final class DownloadResultListener implements ResultListener2 {
    final DownloadCommand2 command;

    DownloadResultListener(DownloadCommand2 command) {
        this.command = command;
    }

    @Override
    public final void onResponse(int code, KeyInfo keyInfo) {
        Logger.markStep();
        if (code == 0) {
            // execute download
            DownloadRequest spec = (DownloadRequest) command.getSpec();
            command.startDownload(spec.getUrl());
        } else {
            // Released only on failure, since startDownload above still needs the open session.
            command.releaseSession();
            switch (code) {
                case -2138110845:
                    command.showMessage(code);
                    command.setState(2);
                    break;
                case -2138110838:
                    command.showMessage(-2146955144);
                    command.showDialogWithListeners(
                            new ConfirmDialogListener(command),
                            command.createCancelListener(3));
                    break;
                case -2138110837:
                    // Reads keyInfo's key value, so keyInfo must be non-null when this code
                    // arrives.
                    command.showMessage(-2146955152,
                                    String.valueOf(keyInfo.getKeyValue()));
                    command.showDialogWithListeners(
                            command.createButtonListener(3, 3),
                            command.createCancelListener(3));
                    break;
                default:
                    command.showMessage(code);
                    command.setState(2);
                    break;
            }
        }
    }
}
