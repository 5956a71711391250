/*
 * Handles cancelling the EULA dialog the same way as accepting it. The instanceof check skips
 * clearing views for any other dialog type.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.ui.store.LegalDocDialog;

final class EulaCancelListener implements DialogInterface.OnCancelListener {
    final EulaDialogCommand command;
    
    EulaCancelListener(EulaDialogCommand command) {
        super();
        this.command = command;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        command.setState(1);
        command.removeDialog2(command.commandId2);
        if (dialog instanceof LegalDocDialog) {
            ((LegalDocDialog) dialog).clearViews();
        }
    }
}
