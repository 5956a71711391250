/*
 * Looks up a cached ticket for the spec's content id. A valid one becomes an "OK"-prefixed license
 * response, is sent, and execute returns 1. A missing or invalid ticket, or a broken or
 * unsupported-version one logged as a warning, returns 2 without sending anything. licenseData and
 * contentId are set first because buildLicenseResponse and getTicket read them.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

import net.ralverio.np.tcm.UnsupportedVersionException;
import net.ralverio.np.ticket.BrokenTicketException;

public class TicketCacheLookupCommand extends ResultCommand {
    private static final String logTag9 = TicketCacheLookupCommand.class.getSimpleName();

    public TicketCacheLookupCommand(int dialogId) {
        super(dialogId);
    }

    @Override
    protected int execute() {
        TicketCacheLookupData spec;
        TicketCache ticketCache;
        spec = (TicketCacheLookupData)getSpec();
        licenseData = spec.getLicenseData();
        contentId = spec.getContentId();
        ticketCache = spec.getTicketCache();
        try {
            if (ticketCache.isTicketValid(spec.getContentId())) {
                Logger.markEntry();
                sendResult(buildLicenseResponse(ticketCache.getTicket(contentId).getBinary()));
                return 1;
            }
        } catch (BrokenTicketException e) {
            Logger.logWarning(logTag9, e.getMessage());
        } catch (UnsupportedVersionException e) {
            Logger.logWarning(logTag9, e.getMessage());
        }
        return 2;
    }
}
