/*
 * Sign-in callback for an ErrorHandlingCmd. Success sets state 1 only when the global launch mode
 * is 0; otherwise it shows a message and sets state 3. Errors and cancellation both set state 3.
 */
package unnamed;

import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.SigninCallback;

final class ParentFlowCallback implements SigninCallback {
   final ErrorHandlingCmd parent;

   ParentFlowCallback(ErrorHandlingCmd parent) {
      this.parent = parent;
   }

   @Override
   public final void onSuccess() {
      Logger.markStep();
      if(GlobalState.getLaunchMode() != 0) {
         this.parent.showMessage(-2146955107, new Object[0]);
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
