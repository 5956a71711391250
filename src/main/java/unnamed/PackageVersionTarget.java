package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.ralverio.psstore.util.Entitlement2;

/**
 * Spec for PackageVersionCheckCommand; the third flag is whether the current account is listed for
 * the device.
 */
public interface PackageVersionTarget extends CommandMarker {

    void showVersionInfo(long versionInfo1, boolean upgradeAvialable, boolean isCurrentVersion);

    Entitlement2 getVersion();

}
