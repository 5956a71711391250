/*
 * When the hint dialog is cancelled, sets the hint command's state to 3, removes the dialog by its
 * id and drops the dialog's cached views so the next buildView inflates them again.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.util.Logger;

final class HintCancelListener implements DialogInterface.OnCancelListener {
    final HintFragment owner;

    HintCancelListener(HintFragment spec) {
        this.owner = spec;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.setState(3);
        Logger.markStep();
        owner.removeDialog2(owner.dialogId);

        // The instanceof check lets this listener ignore cancels from any other dialog type.
        if (dialog instanceof HintDialog) {
            ((HintDialog)dialog).clearViews();
        }
    }
}
