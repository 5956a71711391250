/*
 * Handles the password field's keyboard action. It copies the two fields and the checkbox choices
 * into the spec's account and closes the dialog, with the same logic as SignInTask, but without
 * its event tracking or the delayed task queue. Any change to one should be matched in the other.
 */
package unnamed;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.util.Logger;
import com.draratro.snei.np.android.account.AccountSession;

final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    final SignInFragment owner;
    final Dialog dialog;

    PasswordEditorActionListener(SignInFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean consumed = false;
        // Tests bit 2 of the action id, not equality: 2 (Go), 3 (Search), 6 (Done) and 7
        // (Previous) all pass, while 0 and 5 (Next) do not.
        if((actionId & 2) == 2) {
            Logger.markStep();

            AppBaseActivity activity = owner.getAppActivity();
            Window window = activity.getWindow();
            // Hides the soft keyboard before the dialog closes.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            // An empty username or an empty password sends the input to the failure branch.
            String username = owner.views.usernameField.getText().toString();
            String password = owner.views.passwordField.getText().toString();
            SignInHost spec = (SignInHost) owner.getSpec();
            AccountSession account = spec.getAccount();
            if(!username.isEmpty() && !password.isEmpty()) {
                // Success path: stores ID, password and auto-sign-in in the session and the
                // save-password choice on the spec, then writes the session back before state 1.
                account.setSignInId(username);
                account.setPassword(password);
                boolean autoSignInChecked = owner.views.autoSignInCheckBox.isChecked();
                account.setAutoSignIn(autoSignInChecked);
                boolean passwordChecked = owner.views.savePassCheckBox.isChecked();
                spec.setSavePassword(passwordChecked);
                spec.setAccount(account);
                owner.setState(1);
            } else {
                // Failure path keeps the typed ID but wipes the password in both the field and the
                // session, so no partial credentials are stored.
                account.setSignInId(username);
                owner.views.passwordField.setText("");
                account.setPassword("");
                boolean autoSignInChecked1 = owner.views.autoSignInCheckBox.isChecked();
                account.setAutoSignIn(autoSignInChecked1);
                boolean passwordChecked1 = owner.views.savePassCheckBox.isChecked();
                spec.setSavePassword(passwordChecked1);
                spec.setAccount(account);
                // Shows the owner's message for this code before state 2 ends the command.
                owner.showMessage(-2146955253, new Object[0]);
                owner.setState(2);
            }

            // Dismissed on both paths; returning true consumes the action so the keyboard does
            // nothing further.
            dialog.dismiss();
            consumed = true;
        }

        return consumed;
    }
}
