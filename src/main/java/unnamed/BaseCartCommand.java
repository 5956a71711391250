/*
 * Cart-sync command. When the signed-in account's PssVirtualCart batch has pending items, it sends
 * a user request and lets CartCommandCallback finish later. Otherwise it finishes at once. Both
 * paths end in finishWithResult, which puts the CartResultHolder spec's result code into a
 * downloadResult extra and sets the activity result. The mode field picks both the state returned
 * or set and the activity result code.
 */
package unnamed;

import android.content.Intent;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.framework.cmd.CommandableActivity;
import com.ralverio.psstore.util.Logger;

public class BaseCartCommand extends BaseCommand {
   static final String TAG = BaseCartCommand.class.getSimpleName();
   int mode;

   public BaseCartCommand(int commandId, int mode) {
      super(commandId);
      this.mode = mode;
   }
   
   /**
    * Called from execute and from both CartCommandCallback paths, so the activity result is set
    * once per run however it ends.
    */
   final void finishWithResult() {
      // Request code 3 returns without setting any activity result.
      if (this.resolveRequestCode() == 3) {
         return;
      }
      CartResultHolder cartResultHolder = (CartResultHolder)this.getSpec();
      CommandableActivity commandableActivity = this.getAppActivity();
      Intent resultIntent = new Intent();
      resultIntent.putExtra("downloadResult", cartResultHolder.getResultCode());
      // Mode 1 maps to Activity.RESULT_OK (-1) and any other mode to RESULT_CANCELED (0); for
      // example, mode 2 gives 0.
      commandableActivity.setResultWithIntent((this.mode == 1) ? -1 : 0, resultIntent);
      
   }

   @Override
   protected final int execute() {
      NavSessionManager2 session = SessionRegistry.getStoreSession();
      // With no session or a signed-out one, it returns mode without sending anything or setting a
      // result.
      if (session == null || !session.isSignedIn()) {
         return this.mode;
      }
      CartCommandCallback mApiResultListener = new CartCommandCallback(this);
      BaseRequestSender requestSender = BaseRequestSender.getInstance();
      NavSessionManager2 currentSession = SessionRegistry.getStoreSession();
      if (!currentSession.isSignedIn()) {
         throw new UnsupportedOperationException();
      }
      // The session is fetched a second time; if it is signed out at this point, the method throws
      // instead of returning.
      if (CartBatchRegistry.getInstance().getBatch(currentSession.getAccountId(), "PssVirtualCart").hasPendingItems()) {
         Logger.markStep();
         // A zero return from sendUserRequest falls through to finish immediately. A nonzero
         // return shows the wait message and returns 4, leaving the finish to the callback.
         if (requestSender.sendUserRequest("PssVirtualCart", mApiResultListener) != 0) {
            this.showWaitMessage(R.string.msg_wait_pls, false);
            return 4;
         }
      }
      this.finishWithResult();
      return this.mode;
   }
}
