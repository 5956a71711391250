/*
 * Receives the asynchronous reply to ServiceRegistrationCommand's request. Each reply is first
 * matched to the command's pending code, and a mismatch ends with an error without clearing that
 * code. On a match the code is cleared and a byte array result is parsed as a ticket without
 * verification. The account id and region are then saved to sign-in preferences and the locale
 * manager, the raw bytes go to the spec, and state 1 is set. Every failure goes through
 * finishWithError.
 */
package unnamed;

import com.ralverio.psstore.util.LocaleInfo;
import com.ralverio.psstore.util.LocaleManager;
import com.ralverio.psstore.util.LocaleResolver;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.SignInPreferences;

import net.ralverio.np.tcm.TCMLite;
import net.ralverio.np.tcm.UnsupportedVersionException;
import net.ralverio.np.ticket.BrokenTicketException;
import net.ralverio.np.ticket.Ticket;

final class ServiceRegistrationCallback implements ResultCallback {

    /*package*/ ServiceRegistrationCommand owner; 

    ServiceRegistrationCallback(ServiceRegistrationCommand owner) {
        this.owner = owner;
    }

    /**
     * Shows the message, finishes the activity with a canceled result, then sets state 2, in that
     * order.
     */
    private void finishWithError(int error) {
        owner.showMessage(error, new Object[0]);
        owner.sendEmptyResult();
        owner.setState(2);
    }

    @Override
    public void onSuccess(int requestCode, String requestTag, Object result) {
        if (!(requestCode == owner.getPendingCode())) {
            Logger.markStep();
            finishWithError(-2146955211);
        } else {
            owner.clearPendingCode();
            if (!(result instanceof byte[])) {
                finishWithError(-2146955211);
            } else {
                byte[] resultBytes = (byte[])result;
                Ticket ticket;
                try {
                    // Parsing skips verification; a broken ticket and an unsupported version map
                    // to different messages, and a null ticket to the broken-ticket one.
                    ticket = TCMLite.getInformationWithoutVerify(resultBytes);
                } catch (BrokenTicketException e) {
                    finishWithError(-2146955209);
                    return;
                } catch (UnsupportedVersionException e) {
                    finishWithError(-2146955208);
                    return;
                }
                if (ticket == null) {
                    finishWithError(-2146955209);
                } else {
                    LocaleManager manager = LocaleManager.getInstance();
                    // The region resolved from the ticket is preferred; if none resolves, the
                    // locale manager's current region is used.
                    LocaleInfo region = LocaleResolver.resolveLocale(ticket);
                    if (region == null) {
                        region = manager.getRegion();
                    }
                    // Only the account id and region are meaningful here; the other three values
                    // are passed as -1 and nulls.
                    SignInPreferences.writeSignInPrefs(owner.getContext(),
                                                       ticket.getSubject().getAccountId(),
                                                       region,
                                                       -1L,
                                                       null,
                                                       null);
                    LocaleManager.getInstance().setRegion(region, true);
                    ServiceRegistrationData spec = (ServiceRegistrationData)owner.getSpec();
                    // The spec keeps the raw bytes as received, not the parsed Ticket.
                    spec.setTicketBytes(resultBytes);
                    owner.setState(1);
                }
            }
        }
    }

    /**
     * An error reply with the matching code clears it and shows the service's resultCode as the
     * message; an unmatched reply uses the same fixed code as onSuccess.
     */
    @Override
    public void onResult(int requestCode, String requestTag, int resultCode, Object result) {
        String.format("Callback#onError(): resultCode=%d", resultCode);
        Logger.markEntry();
        if (!(requestCode == owner.getPendingCode())) {
            Logger.markStep();
            finishWithError(-2146955211);
        } else {
            owner.clearPendingCode();
            finishWithError(resultCode);
        }
    }
}
