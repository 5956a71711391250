/*
 * Sign-in callback for ChainedCommand. Success sets the parent's state to 1 unless the global
 * launch mode is 2, in which case a message is shown and state 3 set. Errors and cancellation set
 * state 3.
 */
package unnamed;

import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.SigninCallback;

final class SubFlowCallback implements SigninCallback {
   final ChainedCommand parent;

   SubFlowCallback(ChainedCommand parent) {
      this.parent = parent;
   }

   @Override
   public final void onSuccess() {
      Logger.markStep();
      if(GlobalState.getLaunchMode() == 2) {
         this.parent.showMessage(-2146955106, new Object[0]);
         this.parent.setState(3);
      } else {
         this.parent.setState(1);
      }

   }

   @Override
   public final void onError() {
      Logger.markStep();
      this.parent.setState(3);
   }

   @Override
   public final void onCancel() {
      Logger.markStep();
      this.parent.setState(3);
   }
}
