/*
 * Retry prompt handler for PasswordPromptCommand. The positive button reopens the password input
 * under the command's request code, and that dialog's prepare step clears the old password. Any
 * other button sets state 3.
 */
package unnamed;

import android.content.DialogInterface;

final class PurchaseRetryListener implements DialogInterface.OnClickListener {
   final PasswordPromptCommand owner;
   final int cancelAction;

   PurchaseRetryListener(PasswordPromptCommand cmd) {
      owner = cmd;
      cancelAction = 3;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int buttonId) {
      if (buttonId == -1) {
         int n = owner.requestCode;
         owner.showDialog(n);
         return;
      }
      else {
         owner.setState(cancelAction);
      }
   }
}
