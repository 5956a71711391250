/*
 * Completes TicketInfoCommand from the dispatcher's answer. Each callback first checks that the
 * answer carries the pending code, and an unmatched answer fails the step. On success, the payload
 * must be a byte array that parses as a ticket without verification; the ticket is then stored on
 * the request and the step completes with 1.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

import net.ralverio.np.tcm.TCMLite;
import net.ralverio.np.tcm.UnsupportedVersionException;
import net.ralverio.np.ticket.BrokenTicketException;
import net.ralverio.np.ticket.Ticket;

final class TicketInfoListener implements ResultCallback
{
    final TicketInfoCommand owner;

    TicketInfoListener( TicketInfoCommand command )
    {
        owner = command;
    }

    /**
     * On the error path, the message code passed in as i is shown and the step fails with 2.
     */
    @Override
    public final void onResult( int pcode, String s, int i, Object obj )
    {
        Logger.markStep();

        if ( pcode != owner.getPendingCode() )
        {
            Logger.markStep();
            owner.showMessage( -2146955211, new Object[0] );
            owner.complete( 2 );
            return;
        }

        owner.clearPendingCode();
        owner.showMessage( i, new Object[0] );
        owner.complete( 2 );
    }

    @Override
    public final void onSuccess( int pcode, String s, Object obj )
    {

        if ( pcode != owner.getPendingCode() )
        {
            Logger.markStep();
            owner.showMessage( -2146955211, new Object[0] );
            owner.complete( 2 );
            return;
        }

        owner.clearPendingCode();

        // The pending code is cleared before the payload is checked, so a payload that is not a
        // byte array still ends the wait.
        if ( !( obj instanceof byte[] ) )
        {
            owner.showMessage( -2146955211, new Object[0] );
            owner.complete( 2 );
            return;
        }

        byte data[] = (byte[]) obj;
        Ticket ticket;
        try
        {
            // A broken ticket and an unsupported version show different messages; a null result is
            // treated like a broken ticket.
            ticket = TCMLite.getInformationWithoutVerify( data );
        }
        catch ( BrokenTicketException ex )
        {
            owner.showMessage( -2146955209, new Object[0] );
            owner.complete( 2 );
            return;
        }
        catch ( UnsupportedVersionException ex )
        {
            owner.showMessage( -2146955208, new Object[0] );
            owner.complete( 2 );
            return;
        }

        if ( ticket == null )
        {
            owner.showMessage( -2146955209, new Object[0] );
            owner.complete( 2 );
            return;
        } else
        {
            TicketInfoRequest req = (TicketInfoRequest) owner.getSpec();
            req.setTicket( ticket );
            owner.complete( 1 );
        }
    }
}
