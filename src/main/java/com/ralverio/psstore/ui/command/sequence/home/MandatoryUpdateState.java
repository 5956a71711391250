/*
 * Marker spec that reports whether the license has been agreed.
 */
package com.ralverio.psstore.ui.command.sequence.home;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface MandatoryUpdateState extends CommandMarker {
	public boolean isLicenseAgreed();
}
