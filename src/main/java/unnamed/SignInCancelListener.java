/*
 * Handles cancel of the sign-in dialog itself. It records a cancel event with both checkbox states
 * and resumes the owner if it is pending, as the cancel button does; no dismiss call is needed
 * because Android closes a cancelled dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.util.Logger;

final class SignInCancelListener implements DialogInterface.OnCancelListener {
    final SignInFragment owner;

    SignInCancelListener(SignInFragment signInFragment) {
        this.owner = signInFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Logger.markStep();
        SignInEvents.trackSignIn(owner.views.autoSignInCheckBox.isChecked(), owner.views.savePassCheckBox.isChecked(), "cancel");
        this.owner.resumeIfPending();
    }
}
