/*
 * Click handler for one of PasswordPromptCommand's dialogs. The positive button opens the web page
 * for the CAM_ADD_FUNDS key with mode 1. Any other button moves the owning command to state 1000.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.util.WebActivityLauncher;

final class AddFundsListener implements DialogInterface.OnClickListener {
   final PasswordPromptCommand owner;
   final AppBaseActivity activity;
   final int cancelCode;
   
   AddFundsListener(PasswordPromptCommand primaryCmd, AppBaseActivity commandableActivity) {
      owner = primaryCmd;
      activity = commandableActivity;
      cancelCode = 1000;
   }
   
   @Override
   public final void onClick(DialogInterface dialogInterface, int buttonId) {
      // -1 is DialogInterface.BUTTON_POSITIVE. On that path the command's state is not changed
      // here.
      if (buttonId == -1) {
         AppBaseActivity commandableActivity = activity;
         String key = "CAM_ADD_FUNDS";
         WebActivityLauncher.launch(commandableActivity, key, 1);
      }
      else {
         int n = cancelCode;
         owner.setState(n);
      }
   }
}
