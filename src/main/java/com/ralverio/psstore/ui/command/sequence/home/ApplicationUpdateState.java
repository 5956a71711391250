/*
 * Spec whose license-agreed flag becomes ApplicationUpdateCheckCommand's flexible_mode extra.
 */
package com.ralverio.psstore.ui.command.sequence.home;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface ApplicationUpdateState extends CommandMarker {
	public boolean isLicenseAgreed();
}
