/*
 * Lets a spec report whether guest sign-in is still needed.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public abstract interface GuestSignInHost extends CommandMarker {

   public abstract boolean needsGuestSignIn();
}
