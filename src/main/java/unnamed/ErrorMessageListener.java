/*
 * Click handler PasswordPromptCommand uses for its address and billing prompts. The positive
 * button opens the web page for the stored key with mode 0 and leaves the state as it is. Any
 * other button sets the command to state 3.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.util.WebActivityLauncher;

final class ErrorMessageListener implements DialogInterface.OnClickListener {
   final PasswordPromptCommand owner;
   final String messageKey;
   final int cancelAction;

   ErrorMessageListener(PasswordPromptCommand primaryCmd, String key) {
      owner = primaryCmd;
      messageKey = key;
      cancelAction = 3;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int buttonId) {


      if (buttonId == -1) {
         AppBaseActivity commandableActivity = owner.getAppActivity();
         String key = messageKey;
         WebActivityLauncher.launch(commandableActivity, key, 0);

      }
      else {
         owner.setState(cancelAction);
         
      }
   }
}
