/*
 * Handles the button chosen on the dialog raised by ActivationResultListener. The positive button
 * opens the date settings screen and any other button sends an empty result; both then set the
 * owning command's state to 3.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.util.DateSettings;
import com.ralverio.psstore.util.Logger;

final class ActivationDialogListener implements DialogInterface.OnClickListener {
    final ActivationResultListener listener;

    ActivationDialogListener(ActivationResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogIf, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                DateSettings.openDateSettings(listener.command.getAppActivity());
                listener.command.setState(3);
                break;
            default:
                Logger.markEntry();
                listener.command.sendEmptyResult();
                listener.command.setState(3);
                break;
        }
    }
}
