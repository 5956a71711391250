/*
 * Finishes the consume flow by reporting success only when a ticket was stored. The result Intent
 * carries the ticket's raw bytes and the platform name as byte extras.
 */
package unnamed;

import android.content.Intent;

import com.ralverio.psstore.ui.framework.cmd.ActivityCommand;
import com.ralverio.psstore.ui.framework.cmd.CommandableActivity;
import com.ralverio.psstore.util.EncodingUtils;
import com.ralverio.psstore.util.Logger;

import net.ralverio.np.ticket.Ticket;

final class TicketResultCommand extends ActivityResultCommand
{
  
  final ConsumeFlowController owner;
  
  final InAppState state;
  
  TicketResultCommand(ConsumeFlowController controller, CommandableActivity activity, InAppState state)
  {
    super(activity);
    this.owner = controller;
    this.state = state;
  }
  
  @Override
  protected final Intent createResultIntent()
  {
    Ticket ticket = state.getTicket();
    String env = NpConfig.getPlatformName();
    Intent localIntent = new Intent();
    // This dereferences the ticket, so it needs the same non-null ticket that isSuccess requires.
    localIntent.putExtra("RESULT_DATA", ticket.getBinary());
    // The environment name is sent as bytes rather than as a String extra.
    localIntent.putExtra("RESULT_ENV", EncodingUtils.stringToBytes(env));
    return localIntent;
  }
  
  @Override
  protected final boolean isSuccess(ActivityCommand paramActivityCommand)
  {
    boolean useActionGuy;
    // A missing ticket fails the run before the base class is asked.
    if (state.getTicket() == null)
    {
      Logger.markStep();
      
      useActionGuy = false;
    }
    else
    {
      useActionGuy = super.isSuccess(paramActivityCommand);
    }
    
    return useActionGuy;
  }
}
