/*
 * Checks a ticket handed in by the spec. It parses the ticket without verification, requires an
 * entitlement for the content id, stores the ticket in the cache under the account's user id and
 * sends the license response. Parse failures and a missing entitlement show a message dialog with
 * this object as both listeners and return 4. From that dialog the positive button ends with state
 * 2, and cancel or any other button with state 3; each path sends an empty result first.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.MessageDialogs;

import net.ralverio.np.tcm.TCMLite;
import net.ralverio.np.tcm.UnsupportedVersionException;
import net.ralverio.np.ticket.BrokenTicketException;
import net.ralverio.np.ticket.Ticket;

public class TicketVerifyCommand extends TicketCacheLookupCommand implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

    private static final String logTag10 = TicketVerifyCommand.class.getSimpleName();

    public TicketVerifyCommand() {
        super(1080);
    }

    @Override
    protected final int execute() {
        Ticket t = null;
        TicketVerifyData spec;
        TicketCache ticketCache;
        int errCode;

        spec = (TicketVerifyData)getSpec();
        licenseData = spec.getLicenseData();
        contentId = spec.getContentId();
        ticketCache = spec.getTicketCache();
        // errCode stays 0 only when parsing returns a ticket; a null ticket and both exceptions
        // set the same code.
        errCode = 0;
        try {
            t = TCMLite.getInformationWithoutVerify(spec.getTicketBytes());
            if (t == null) {
                errCode = -2146955209;
            }
        } catch (BrokenTicketException e) {
            errCode = -2146955209;
            Logger.logWarning(logTag10, e.getMessage());
        } catch (UnsupportedVersionException e) {
            errCode = -2146955209;
            Logger.logWarning(logTag10, e.getMessage());
        }

        if (errCode != 0) {
            Logger.markEntry();
            showDialogFor(MessageDialogs.createMessageInfo(getContext(), resolveRequestCode(), errCode),
                          this,
                          this);
            return 4;
        } else if (!TicketCache.containsEntitlement(t, contentId)) {
            Logger.markEntry();
            showDialogFor(MessageDialogs.createMessageInfo(getContext(), resolveRequestCode(), -2146955236),
                          this,
                          this);
            return 4;
        } else {
            // A failed cache store is only logged; the response is still sent and execute returns
            // 1.
            if (!ticketCache.store(spec.getAccount().getUserId(), contentId, spec.getTicketBytes())) {
                String msg = "onExecute: Failed to update ticket cache data.";
                Logger.logWarning(logTag10, msg);
            }
            Logger.markEntry();
            // The response wraps the parsed ticket's binary form together with the licenseData
            // read from the spec above.
            sendResult(buildLicenseResponse(t.getBinary()));
            return 1;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Logger.markEntry();
        sendEmptyResult();
        setState(3);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            Logger.markEntry();
            sendEmptyResult();
            setState(2);
            break;
        case DialogInterface.BUTTON_NEGATIVE: // fall-through
        default:
            Logger.markEntry();
            sendEmptyResult();
            setState(3);
            break;
        }
    }
}
