/*
 * Callback for BaseCartCommand's cart request. Success and failure are handled the same way: it
 * finishes the command, sets the activity result through finishWithResult and moves the command to
 * its mode as the state. The error code therefore never changes the outcome.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

final class CartCommandCallback implements ResultCallback {
   final BaseCartCommand owner;
   
   CartCommandCallback(BaseCartCommand baseCartCommand) {
      owner = baseCartCommand;
   }
   
   @Override
   public final void onResult(int apiName, String errorCode, int errorMessage, Object responseData) {
      Object[] logArgs = new Object[] { apiName, errorCode, errorMessage };
      Logger.markStep();
      owner.finishCommand();
      owner.finishWithResult();
      owner.setState(owner.mode);
   }
   
   @Override
   public final void onSuccess(int apiName, String errorCode, Object responseData) {
      Object[] logArgs = new Object[] { apiName, errorCode };
      Logger.markStep();
      owner.finishCommand();
      owner.finishWithResult();
      owner.setState(owner.mode);
   }
}
