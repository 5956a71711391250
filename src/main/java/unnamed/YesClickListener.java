/*
 * Handles the Yes button of the content update dialog. It dismisses the dialog, reports "y" for
 * the title through UpdateActions and moves the owner to state 1, the confirmed state.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.ralverio.psstore.util.Logger;

final class YesClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        String tag = ContentUpdateConfirmCommand.TAG;
        Logger.markStep();
        // dismiss does not call CancelListener, so only "y" is reported for this answer.
        dialog.dismiss();
        UpdateActions.sendOptionalContentUpdate(titleId, "y");
        owner.setState(1);
    }
    final ContentUpdateConfirmCommand owner;
    final Dialog dialog;
    final String titleId;

    YesClickListener(ContentUpdateConfirmCommand owner, Dialog dialog, String titleId) {
        super();
        this.owner = owner;
        this.dialog = dialog;
        this.titleId = titleId;
    }
}
