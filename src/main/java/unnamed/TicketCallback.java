/*
 * Receives the asynchronous reply to a ticket request and completes the owning
 * TicketRequestCommand. Each reply is first matched against the command's pending code, and a
 * mismatch shows an error and completes with 2. On a matching success the byte payload is parsed
 * with TCMLite and stored in the spec as a Ticket, which completes with 1. Every other path
 * completes with 2.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

import net.ralverio.np.tcm.TCMLite;
import net.ralverio.np.tcm.UnsupportedVersionException;
import net.ralverio.np.ticket.BrokenTicketException;
import net.ralverio.np.ticket.Ticket;

final class TicketCallback implements ResultCallback {
  
  final TicketRequestCommand owner;
  
  TicketCallback(TicketRequestCommand owner) {
    this.owner = owner;
  }

  @Override
public final void onResult(int transId, String responseId, int errorCode, Object extra) {
    Object[] arrayOfObject = new Object[1];
    arrayOfObject[0] = errorCode;
    Logger.markStep();
    // On a mismatch the pending code is left unchanged. It is cleared only when the transaction id
    // matches.
    if (transId != owner.getPendingCode()) {
      Object[] arrayOfObject2 = new Object[2];
      arrayOfObject2[0] = owner.getPendingCode();
      arrayOfObject2[1] = transId;
      Logger.markStep();
      owner.showMessage(-2146955211, new Object[0]);
      owner.complete(2);
    } else {
      owner.clearPendingCode();
      owner.showMessage(errorCode, new Object[0]);
      owner.complete(2);
    }
  }

  @Override
public final void onSuccess(int transId, String responseId, Object ticketBytes) {
    if (transId != owner.getPendingCode()) {
      Object[] arrayOfObject2 = new Object[2];
      arrayOfObject2[0] = owner.getPendingCode();
      arrayOfObject2[1] = transId;
      Logger.markStep();
      owner.showMessage(-2146955211, new Object[0]);
      owner.complete(2);
    } else {
      owner.clearPendingCode();
      // The payload must be a byte array, and anything else, including null, fails with 2.
      if (!(ticketBytes instanceof byte[])) {
        owner.showMessage(-2146955211, new Object[0]);
        owner.complete(2);
      } else {
        Ticket ticket = null;
        try {
          // Broken and unsupported-version tickets each show their own message code before
          // completing with 2.
          ticket = TCMLite.getInformationWithoutVerify((byte[])ticketBytes);
        } catch (BrokenTicketException e) {
          
          owner.showMessage(-2146955209, new Object[0]);
          owner.complete(2);
          
          return;
        } catch (UnsupportedVersionException e) {
          
          owner.showMessage(-2146955208, new Object[0]);
          owner.complete(2);
          
          return;
        }
        
        // A null parse result gets the same message code as a broken ticket.
        if (ticket == null) {
          owner.showMessage(-2146955209, new Object[0]);
          owner.complete(2);
        } else {
          // The spec must implement TicketHolder, as PurchaseState does; any other spec makes this
          // cast throw ClassCastException.
          TicketHolder spec = (TicketHolder)owner.getSpec();
          spec.setTicket(ticket);
          owner.complete(1);
        }
      }
    }
  }
}
