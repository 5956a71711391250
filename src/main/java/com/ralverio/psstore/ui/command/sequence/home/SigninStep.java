/*
 * Empty marker type extending CommandMarker; it declares no methods.
 */
package com.ralverio.psstore.ui.command.sequence.home;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface SigninStep extends CommandMarker {
}
