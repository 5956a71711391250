/*
 * Supplies the content id whose license LicenseCheckCommand checks.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface LicenseCheckRequest extends CommandMarker {
    long getLicenseId();
}
