/*
 * Spec read by UpdateNoticeCommand to decide whether the notice appears.
 */
package com.ralverio.psstore.ui.command.sequence.home;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface UpdateNoticeState extends CommandMarker {
	public boolean isUpdateAvailable();
}
