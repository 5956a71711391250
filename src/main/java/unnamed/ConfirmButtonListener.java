/*
 * One click handler serves button1, button2, the wallet balance button and the legal link button
 * of the purchase preview dialog. On a finishing activity it does nothing. Otherwise it queues a
 * BalanceDialogAction carrying the clicked view on the activity's DelayedTaskManager.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.Logger;

final class ConfirmButtonListener implements View.OnClickListener {
   final InGamePurchaseDialogCommand owner;
   final AppBaseActivity activity;
   final Dialog dialog;

   ConfirmButtonListener(InGamePurchaseDialogCommand dialogCommand, AppBaseActivity commandableActivity, Dialog theDialog) {
      owner = dialogCommand;
      activity = commandableActivity;
      dialog = theDialog;
   }
   
   @Override
   public final void onClick(View view) {
      if (activity.isFinishing()) {
         return;
      }
      DelayedTaskManager delayedTaskManager = activity.getDelayedTaskManager();
      // When the manager refuses the task, the click is dropped and only a log step is marked.
      if (!delayedTaskManager.add(new BalanceDialogAction(ConfirmButtonListener.this, view, delayedTaskManager))) {
         String tag = InGamePurchaseDialogCommand.TAG;
         Logger.markStep();
      }
   }
}
