/*
 * Spec contract whose flag SigninCommand2 passes to the sign-in screen as GuestSignIn.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface GuestSigninSource extends CommandMarker {
	boolean isGuestSignIn();
}
