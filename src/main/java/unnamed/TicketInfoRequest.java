/*
 * Lets TicketInfoCommand read the entitlement key and consumed count, and lets its listener store
 * the parsed ticket.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

import net.ralverio.np.ticket.Ticket;

public interface TicketInfoRequest
    extends CommandMarker
{

    public abstract void setTicket( Ticket ticket );

    public abstract TypedKey getEntitlementKey();

    public abstract int getConsumedCount();
}
