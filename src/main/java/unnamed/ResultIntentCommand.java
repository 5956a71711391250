/*
 * Finishes the purchase flow: it decides whether the run succeeded, builds the result Intent from
 * the collected entitlements, and reacts to one particular command failure. Success needs a stored
 * ticket. A failure of command 1140 in state 1 while no product entry is stored fires that
 * command's handler.
 */
package unnamed;

import android.content.Intent;

import com.ralverio.psstore.ui.framework.cmd.ActivityCommand;
import com.ralverio.psstore.ui.framework.cmd.CommandableActivity;
import com.ralverio.psstore.util.Logger;

import java.util.ArrayList;

final class ResultIntentCommand extends ActivityResultCommand
{
 
  final StoreFlowController controller;
  
  final PurchaseState state;
  
  ResultIntentCommand(StoreFlowController controller, CommandableActivity activity, PurchaseState state)
  {
    super(activity);
    this.controller = controller;
    this.state = state;
  }
  
  @Override
  protected final Intent createResultIntent()
  {
    // The entitlements are collected from the ticket that TicketCallback stored through setTicket.
    ArrayList list = EntitlementTask.collectEntitlements(state.getTicket(), null);
    Intent localIntent = new Intent();
    localIntent.putParcelableArrayListExtra("ENTITLEMENT_LIST", list);
    return localIntent;
  }
  
  @Override
  protected final boolean isSuccess(ActivityCommand activity)
  {
    boolean isSuccess;
    // Without a ticket the result is failure, whatever the base class would decide.
    if (state.getTicket() == null)
    {
      Logger.markStep();
      
      isSuccess = false;
    }
    else
    {
      isSuccess = super.isSuccess(activity);
    }
    
    return isSuccess;
  }
  
  @Override
  public final void onCommandFailed(ActivityCommand cmd)
  {
    // Base handling always runs first, and the check below only adds to it.
    super.onCommandFailed(cmd);
    if (cmd != null)
    {
      int id = cmd.getCommandId();
      // 1140 is the ProductInfoCommand id in StoreFlowController. The branch runs only when that
      // command ended in state 1 and PurchaseState still holds no product entry.
      if ((id == 1140) && 
        (cmd.getState() == 1) && 
        (state.getMetaSource() == null))
      {
        BaseCommand baseCmd = (BaseCommand)cmd;
        CommandTrigger trigger = baseCmd.createCommandHandler();
        trigger.trigger(new Object[0]);
        trigger.trigger();
        return;
      }
    }
  }
}
