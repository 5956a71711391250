/*
 * Handles the buttons of the date-settings dialog shown by ErrorHandlingCommand. The positive
 * button opens the date settings and sets state 1. Any other button sends an empty result and sets
 * state 3, the same state the dialog's cancel listener is created with.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.util.DateSettings;
import com.ralverio.psstore.util.Logger;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // Only BUTTON_POSITIVE leads on. Negative, neutral or any other value falls to the default
        // branch.
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                DateSettings.openDateSettings(owner.getActivity());
                owner.setState(1);
                break;
            default:
                String tag = ErrorHandlingCommand.TAG;
                Logger.markEntry();
                owner.sendEmptyResult();
                owner.setState(3);
                break;
        }
    }
    final ErrorHandlingCommand owner;

    ErrorDialogClickListener(ErrorHandlingCommand owner) {
        super();
        this.owner = owner;
    }
}
