/*
 * Spec contract that receives the licence text LicenseMessageHandler delivers.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface LicenseTextSink extends CommandMarker {
    public void setLicenseText(String licenseText);
}
