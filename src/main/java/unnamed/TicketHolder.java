/*
 * Flow state that gives TicketRequestCommand its key and takes back the parsed Ticket.
 */
package unnamed;

import net.ralverio.np.ticket.Ticket;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface TicketHolder extends CommandMarker {

  public abstract ItemLocator getEntitlementKey();

  public abstract void setTicket(Ticket ticket);
  
}
