/*
 * Handles the OK button of the EULA dialog. It sets state 1, removes the dialog under the
 * command's id and clears the dialog's views, so accepting ends the same way as cancelling.
 */
package unnamed;

import android.view.View;

import com.ralverio.psstore.ui.store.LegalDocDialog;

final class EulaAcceptListener implements View.OnClickListener {
    final EulaDialogCommand command;
    final LegalDocDialog dialog;
    
    EulaAcceptListener(EulaDialogCommand command, LegalDocDialog dialog) {
        super();
        this.command = command;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        command.setState(1);
        command.removeDialog2(command.commandId2);
        if (dialog instanceof LegalDocDialog) dialog.clearViews();
    }
}
