/*
 * Handles an error code carried in the message info's sortOrder. No message info returns 1, and so
 * does code -2146955218 when the host reports isRetryable. Four listed codes open a dialog whose
 * RetryClickListener and RetryCancelListener later set the state. One connectivity code shows a
 * message only when no network is active. Every other code returns 2.
 */
package unnamed;

import android.net.ConnectivityManager;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.PagedQuery;

public class ErrorRecoveryCommand extends ResultCommand {
   static final String TAG = ErrorRecoveryCommand.class.getSimpleName();

   public ErrorRecoveryCommand(int commandId) {
      super(commandId);
   }

   @Override
   protected final int execute() {
      boolean connected = true;
      PagedQuery sig = this.getMessageInfo();
      if(sig == null) {
         Logger.markStep();
         return 1;
      } else if(((ErrorHost)this.getSpec()).isRetryable() && sig.sortOrder.code == -2146955218) {
         Logger.markStep();
         return 1;
      } else {
         int result1;
         switch(sig.sortOrder.code) {
         case -2146955222:
            ConnectivityManager info = (ConnectivityManager)this.getContext().getSystemService("connectivity");
            // getActiveNetworkInfo returns null when no network is active, so only then is the
            // message shown; the result is 2 either way.
            if(info.getActiveNetworkInfo() == null) {
               connected = false;
            }

            if(!connected) {
               this.showMessage(-2146955240, new Object[0]);
            }

            result1 = 2;
            break;
         case -2146955218:
         case -2146955214:
         case -2146955205:
         case -2146955204:
            this.showDialogWithListeners(new RetryClickListener(this), new RetryCancelListener(this));
            result1 = 4;
            break;
         default:
            result1 = 2;
         }

         return result1;
      }
   }
}
