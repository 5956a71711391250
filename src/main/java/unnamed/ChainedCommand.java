/*
 * Checks the pageSize of the current message info and, for three specific values, starts a sign-in
 * flow whose outcome comes back through a SubFlowCallback. Any other value returns 2, and no
 * message info returns 1.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.PagedQuery;
import com.ralverio.psstore.util.SigninLauncher;

public class ChainedCommand extends ErrorHandlingCmd {
   static final String TAG = ChainedCommand.class.getSimpleName();

   public ChainedCommand(int commandId) {
      super(commandId);
   }

   @Override
   protected final int execute() {
      Logger.markStep();
      PagedQuery intent = this.getMessageInfo();
      if(intent == null) {
         return 1;
      } else {
         switch(intent.pageSize) {
         case -2147340027:
            Logger.markStep();
            // Both branches build the same launcher and return 4; the SubFlowCallback later calls
            // setState on this command.
            SubFlowCallback callback = new SubFlowCallback(this);
            this.signinLauncher = new SigninLauncher(this.getAppActivity(), callback);
            this.signinLauncher.launch();
            return 4;
         case -2146959357:
         case -2138110845:
            Logger.markStep();
            SubFlowCallback signinCallback = new SubFlowCallback(this);
            this.signinLauncher = new SigninLauncher(this.getAppActivity(), signinCallback);
            this.signinLauncher.launch();
            return 4;
         default:
            return 2;
         }
      }
   }
}
