/*
 * Spec for ServiceRegistrationCommand: supplies the account and service id, and receives the
 * ticket bytes on success.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface ServiceRegistrationData extends CommandMarker {

    com.draratro.snei.np.android.account.AccountSession getAccount();

    void setTicketBytes(byte[] ticketBytes);

    String getServiceId();
}
