/*
 * Handles the sign-in dialog's cancel button: records a cancel event with both checkbox states,
 * dismisses the dialog, then lets the owning command resume if it is pending.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.ralverio.psstore.util.Logger;

final class CancelClickListener implements View.OnClickListener {
    final SignInFragment owner;
    final Dialog dialog;

    CancelClickListener(SignInFragment owner, Dialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Logger.markStep();
        SignInEvents.trackSignIn(owner.views.autoSignInCheckBox.isChecked(), owner.views.savePassCheckBox.isChecked(), "cancel");
        Dialog dialog = this.dialog;
        dialog.dismiss();
        // Runs after dismissal, on the same path as SignInCancelListener.
        owner.resumeIfPending();
    }
}
