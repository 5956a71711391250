/*
 * Starts SigninActivity with request code 0 and returns 4 when the message info's pageSize is
 * -2146959328. Any other value returns 2, and no message info returns 1. onActivityResult then
 * turns the activity's result into a state.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.ralverio.psstore.ui.store.SigninActivity;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.PagedQuery;

public class SignInCommand extends BaseDialogCommand {
   private static final String TAG = SignInCommand.class.getSimpleName();

   public SignInCommand() {
      super(2010);
   }

   @Override
   protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
      Logger.markStep();
      switch(requestCode) {
      case 0:
         // RESULT_OK (-1) sets state 1, unless the launch mode is 2, which shows a message and
         // sets 3. RESULT_CANCELED (0) sets 3. RESULT_FIRST_USER (1) sets 2 and finishes the
         // current dialog's task. Any other code shows a message and sets 2.
         switch(resultCode) {
         case -1:
            if(GlobalState.getLaunchMode() == 2) {
               this.showMessage(-2146955106, new Object[0]);
               this.setState(3);
            } else {
               this.setState(1);
            }
            break;
         case 0:
            this.setState(3);
            break;
         case 1:
            this.setState(2);
            GlobalState.getCurrentDialog().finishTask(this.resolveRequestCode());
            break;
         default:
            this.showMessage(-2146955241, new Object[0]);
            this.setState(2);
         }
         break;
      // Results for other request codes are ignored.
      default:
      }
   }

   @Override
   protected final int execute() {
      boolean useCzechCheck = false;
      int result = 1;
      PagedQuery intent = this.getMessageInfo();
      if(intent == null) {
         return 1;
      } else {
         switch(intent.pageSize) {
         case -2146959328:
            useCzechCheck = true;
         }

         if(!useCzechCheck) {
            result = 2;
         } else {
            Activity activity = this.getAppActivity();
            Intent signinIntent = new Intent(activity, SigninActivity.class);
            signinIntent.putExtra("GuestSignIn", false);
            signinIntent.putExtra("CzechCheck", false);
            activity.startActivityForResult(signinIntent, 0);
            result = 4;
         }

         return result;
      }
   }
}
