/*
 * Close-button handler for the hint dialog. It sets state 1, where a cancel sets 3, removes the
 * dialog by id and clears the dialog's cached views.
 */
package unnamed;

import android.view.View;

final class HintCloseListener implements View.OnClickListener {
    final HintFragment owner;
    final HintDialog dialog;

    HintCloseListener(HintFragment param, HintDialog d) {
        this.owner = param;
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        owner.setState(1);
        owner.removeDialog2(owner.dialogId);

        if (dialog instanceof HintDialog) {
            dialog.clearViews();
        }
    }
}
