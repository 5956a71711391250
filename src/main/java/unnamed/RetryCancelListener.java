/*
 * When ErrorRecoveryCommand's retry dialog is cancelled, clears the owner's result and sets its
 * state to 3, while RetryClickListener sets 1.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.util.Logger;

final class RetryCancelListener implements DialogInterface.OnCancelListener {
   final ErrorRecoveryCommand owner;

   RetryCancelListener(ErrorRecoveryCommand owner) {
      this.owner = owner;
   }

   @Override
   public final void onCancel(DialogInterface diface) {
      Logger.markStep();
      this.owner.clearResult();
      this.owner.setState(3);
   }
}
