/*
 * Handles the No button of the content update dialog. It dismisses the dialog, reports "n" for the
 * title through UpdateActions and sets the owner to state 2, the same outcome as cancelling.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.ralverio.psstore.util.Logger;

final class NoClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        String tag = ContentUpdateConfirmCommand.TAG;
        Logger.markStep();
        // dismiss, unlike cancel, does not call CancelListener, so "n" is reported only once.
        dialog.dismiss();
        UpdateActions.sendOptionalContentUpdate(titleId, "n");
        owner.setState(2);
    }
    final ContentUpdateConfirmCommand owner;
    final Dialog dialog;
    final String titleId;

    NoClickListener(ContentUpdateConfirmCommand owner, Dialog dialog, String titleId) {
        super();
        this.owner = owner;
        this.dialog = dialog;
        this.titleId = titleId;
    }
}
