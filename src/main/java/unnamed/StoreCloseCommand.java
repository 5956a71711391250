/*
 * When launch mode is not 0, shows a close dialog and finishes once the user confirms or cancels
 * it. With launch mode 0 it finishes at once with exit state 3.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;

public class StoreCloseCommand extends BaseCommand
{
  private static final String TAG = StoreCloseCommand.class.getSimpleName();
  
  public StoreCloseCommand(int paramInt)
  {
    super(paramInt);
  }
  
  @Override
  protected final Dialog createDialog(int dialogId, Bundle data)  {
    Dialog result;
    // Dialog id 0 is the one execute requests, and both listeners attached here complete this
    // command with 1. Any other id is handled by the base class.
    if (dialogId == 0) {
      StoreCloseDialog closeDialog = new StoreCloseDialog(getAppActivity());
      // initView must run before setOkListener, since the OK button is found only when the layout
      // is inflated.
      closeDialog.initView();
      closeDialog.setOnCancelListener(new CloseCancelListener(this));
      closeDialog.setOkListener(new CloseClickListener(this, closeDialog));
      result = closeDialog;
    } else {
      result = super.createDialog(dialogId, data);
    }
    return result;
  }

  @Override
  protected final int execute() {
    int exitState;
    Logger.markStep();
    
    int launch = GlobalState.getLaunchMode();
    if (launch == 0) {
        exitState = 3;
    } else {
      showDialog2(0);
      exitState = 4;
    }
  
    return exitState;
    
  }
  
}
