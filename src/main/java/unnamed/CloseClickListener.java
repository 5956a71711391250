/*
 * Click handler for the store-close dialog's OK button: it completes the owning command with state
 * 1 and dismisses the dialog it was given, matching the cancel path.
 */
package unnamed;

import android.view.View;

final class CloseClickListener
  implements View.OnClickListener
{
  final StoreCloseCommand command;
  final StoreCloseDialog dialog;
  
  CloseClickListener(StoreCloseCommand command, StoreCloseDialog dialog)
  {
    this.command = command;
    this.dialog = dialog;
  }
  
  
  @Override
  public final void onClick(View paramView)
  {
    command.complete(1);
    dialog.dismiss();
   
  }
}
