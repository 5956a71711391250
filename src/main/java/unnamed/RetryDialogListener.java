/*
 * Click handler for the missing app info dialog in ContentStartNaviCommand. The positive button
 * sets state 2 and any other button sets state 1; cancel goes to the command's own cancel
 * listener.
 */
package unnamed;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener {
    /*package*/ ContentStartNaviCommand owner; 

    RetryDialogListener(ContentStartNaviCommand owner) {
        this.owner = owner; 
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            owner.setState(2);
            return;
        case DialogInterface.BUTTON_NEGATIVE: // fall-through
        default:
            owner.setState(1);
            return;
        }
    }
}
