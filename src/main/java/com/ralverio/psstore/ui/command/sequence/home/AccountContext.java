/*
 * Exposes the sign-in state and a long that AccountVerificationCommand uses as the account id.
 */
package com.ralverio.psstore.ui.command.sequence.home;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import unnamed.SignInInfo;

public interface AccountContext extends CommandMarker {
    SignInInfo getSessionManager();

    long getCacheTime();
}
