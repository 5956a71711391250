/*
 * Reports whether the license was agreed; DeviceListCommand returns 1 immediately when it is true.
 */
package com.ralverio.psstore.ui.command.sequence.home;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface LicenseAgreementState extends CommandMarker {
    boolean isLicenseAgreed();
}
