/*
 * Handles a cancel on the store-close dialog by completing the owning StoreCloseCommand with state
 * 1, the same state the OK button reports, and then dismissing the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class CloseCancelListener
  implements DialogInterface.OnCancelListener
{
  final StoreCloseCommand command;
  
  CloseCancelListener(StoreCloseCommand paramStoreCloseCommand)
  {
    this.command = paramStoreCloseCommand;
  }
  
  
  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    command.complete(1);
    paramDialogInterface.dismiss();
  }
}
