/*
 * Shared state for the consume flow. It keeps the entitlement key the controller sets before
 * running and the Ticket that a later command stores, and it reports the activity's request id as
 * its request code.
 */
package unnamed;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.ui.framework.cmd.CommandHost;

import net.ralverio.np.ticket.Ticket;

final class InAppState extends CommandHost
    implements RequestCodeSource, LibraryCommand
{
  private AppBaseActivity activity;

  private Ticket ticket;
  
  private ItemLocator entitlementKey;
  
  public InAppState(AppBaseActivity activity) {
    super(activity);
    this.activity = activity;
  }
  
  public final Ticket getTicket() {
    return ticket;
  }
  
  @Override
  public final void setTicket(Ticket paramTicket) {
    this.ticket = paramTicket;
  }
  
  //this setter returns boolean.
  public final boolean setEntitlementKey(ItemLocator paramSkuKey)
  {
    // The result is always true, so callers need not check it.
    this.entitlementKey = paramSkuKey;
    return true;
  }
  
  @Override
  public final ItemLocator getEntitlementKey() {
    return entitlementKey;
  }
  
  @Override
  public final int getRequestCode() {
    return activity.getRequestId();
  }

}
