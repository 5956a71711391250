/*
 * When the confirmation dialog is cancelled, reports a declined optional content update ("n") for
 * the title and moves the owning ContentUpdateConfirmCommand to state 2, the same outcome as the
 * No button.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    final ContentUpdateConfirmCommand owner;
    final String titleId;

    CancelListener(ContentUpdateConfirmCommand owner, String titleId) {
        super();
        this.owner = owner;
        this.titleId = titleId;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        UpdateActions.sendOptionalContentUpdate(titleId, "n");
        owner.setState(2);
    }
}
