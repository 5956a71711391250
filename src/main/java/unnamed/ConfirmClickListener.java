/*
 * Answers the license dialog of a LicenseDialogCommand. The positive button sets state 1. Any
 * other button sets state 3, but when the command's request code resolves to 2 it first gives the
 * activity an empty result with code -1.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

final class ConfirmClickListener implements DialogInterface.OnClickListener
{
    final LicenseDialogCommand	command;

    ConfirmClickListener(LicenseDialogCommand command)
    {
        this.command = command;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE:
                command.setState(1);
                break;
            default:
                if(command.resolveRequestCode() == 2) {
                    Intent intent = new Intent();
                    command.getAppActivity().setActivityResult(-1, intent);
                }
                command.setState(3);
                break;
        }
    }
}
