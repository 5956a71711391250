/*
 * Handles the dialog that DownloadErrorListener and DownloadResultListener raise for
 * DownloadCommand2. The positive button opens the date settings screen, and every choice ends by
 * setting state 3. Unlike ActivationDialogListener, other buttons send no empty result.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.util.DateSettings;
import com.ralverio.psstore.util.Logger;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final DownloadCommand2 command;

    ConfirmDialogListener(DownloadCommand2 command) {
        this.command = command;
    }

    @Override
    public final void onClick(DialogInterface dialogIf, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                DateSettings.openDateSettings(command.getAppActivity());
                command.setState(3);
                break;
            default:
                Logger.markEntry();
                command.setState(3);
                break;
        }
    }
}
