/*
 * Deferred sign-in that runs when the delayed task manager evicts it. It records a "signin" event
 * and hides the keyboard, then copies the form into the spec's account. It ends with state 1 when
 * both fields are filled, or with a message and state 2 otherwise, and closes the dialog on either
 * path. The same logic lives in PasswordEditorActionListener, so a change to one should be matched
 * in the other.
 */
package unnamed;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.Logger;
import com.draratro.snei.np.android.account.AccountSession;

final class SignInTask extends CacheKey {
    final SignInClickListener listener;
    final DelayedTaskManager helper;

    SignInTask(SignInClickListener listener, DelayedTaskManager helper) {
        super();
        this.listener = listener;
        this.helper = helper;
    }

    @Override
    public final void onEvict() {
        super.onEvict();
        Logger.markStep();
        // The event captures the checkbox states before any field is read or changed.
        SignInEvents.trackSignIn(listener.owner.views.autoSignInCheckBox.isChecked(), listener.owner.views.savePassCheckBox.isChecked(), "signin");
        AppBaseActivity activity = listener.owner.getAppActivity();
        Window window = activity.getWindow();
        // Hides the soft keyboard before the dialog closes.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        String username = listener.owner.views.usernameField.getText().toString();
        String password = listener.owner.views.passwordField.getText().toString();
        SignInHost spec = (SignInHost) listener.owner.getSpec();
        AccountSession account = spec.getAccount();
        // Example: username "abc" with password "" fails; both non-empty succeeds, and whitespace
        // counts as non-empty.
        if(!username.isEmpty() && !password.isEmpty()) {
            // Success path: session gets ID, password and auto-sign-in, the spec gets
            // save-password, and the session is written back before state 1.
            account.setSignInId(username);
            account.setPassword(password);
            boolean autoSignIn = listener.owner.views.autoSignInCheckBox.isChecked();
            account.setAutoSignIn(autoSignIn);
            boolean savePass = listener.owner.views.savePassCheckBox.isChecked();
            spec.setSavePassword(savePass);
            spec.setAccount(account);
            listener.owner.setState(1);
        } else {
            // Failure path keeps the typed ID but clears the password in both the field and the
            // session.
            account.setSignInId(username);
            listener.owner.views.passwordField.setText("");
            account.setPassword("");
            boolean autoSignIn = listener.owner.views.autoSignInCheckBox.isChecked();
            account.setAutoSignIn(autoSignIn);
            boolean savePass = listener.owner.views.savePassCheckBox.isChecked();
            spec.setSavePassword(savePass);
            spec.setAccount(account);
            // Shows the owner's message for this code before state 2 ends the command.
            listener.owner.showMessage(-2146955253, new Object[0]);
            listener.owner.setState(2);
        }

        // The dialog is dismissed on both paths before the task's own key is passed to the
        // manager's dismiss.
        Dialog dialog = listener.dialog;
        dialog.dismiss();
        this.helper.dismiss(getKey());
    }
}
