/*
 * Receives the asynchronous response that ActivationCommand requested with loadPrimary, releases
 * the command's session first, and turns the response code into the command's next state. Code 0
 * sets state 1 directly. Known error codes show a message and then either set state 2 or open a
 * dialog whose listeners set the state later.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

final class ActivationResultListener implements ResultListener2 {
    final ActivationCommand command;

    ActivationResultListener(ActivationCommand command) {
        this.command = command;
    }

    @Override
    public final void onResponse(int code, KeyInfo keyInfo) {
        Logger.markStep();
        command.releaseSession();
        if (code == 0) {
            command.setState(1);
        } else {
            switch (code) {
                case -2138110845:
                    command.showMessage(code);
                    command.setState(2);
                    break;
                // For this code the dialog uses ActivationDialogListener, so its positive button
                // can lead to the date settings.
                case -2138110838:
                    command.showMessage(-2146955142);
                    command.showDialogWithListeners(
                            new ActivationDialogListener(this),
                            command.createCancelListener(3));
                    break;
                case -2138110837:
                    // The message takes keyInfo's key value as text, so keyInfo must be non-null
                    // when this code arrives.
                    command.showMessage(-2146955153,
                                    String.valueOf(keyInfo.getKeyValue()));
                    command.showDialogWithListeners(
                            command.createButtonListener(3, 3),
                            command.createCancelListener(3));
                    break;
                default:
                    command.showMessage(code);
                    command.showDialogWithListeners(
                            command.createButtonListener(3, 3),
                            command.createCancelListener(3));
                    break;
            }
        }
    }
}
