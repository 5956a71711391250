/*
 * Positive-button handler of the password dialog. It stores the EditText's text as the host's
 * password, with a null string replaced by an empty one, and sets state 1. Any other button sets
 * state 3.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

final class PasswordConfirmListener implements DialogInterface.OnClickListener {
   final PasswordPromptCommand owner;
   final EditText passwordField;

   PasswordConfirmListener(PasswordPromptCommand primaryCmd, EditText passwordEdit) {
      owner = primaryCmd;
      passwordField = passwordEdit;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int buttonId) {
      PasswordHost hostIntr;
      if (buttonId == -1) {
         String password = passwordField.getText().toString();
         if (password == null) {
            password = "";
         }
         hostIntr = (PasswordHost) owner.getHost();
         hostIntr.setPassword(password);
         owner.setState(1);
         return;
      }
      else {
         owner.setState(3);
         return;
      }
   }
}
