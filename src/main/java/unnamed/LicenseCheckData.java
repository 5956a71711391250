/*
 * Spec for LicenseCheckCommand2; handleInvalid is called only when isSynced is false.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface LicenseCheckData extends CommandMarker {

    boolean isSynced();

    void handleInvalid();
}
