/*
 * Handles a click on any button of the retry dialog in the same way, whatever its id: the owner's
 * result is cleared and its state set to 1.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.util.Logger;

final class RetryClickListener implements DialogInterface.OnClickListener {
   final ErrorRecoveryCommand owner;

   RetryClickListener(ErrorRecoveryCommand owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface diface, int id) {
      Logger.markStep();
      this.owner.clearResult();
      this.owner.setState(1);
   }
}
