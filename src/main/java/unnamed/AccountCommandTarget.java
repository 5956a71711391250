/*
 * Spec-side contract for guest sign-in. It accepts a submitted AccountProfile, supplies a guest
 * profile, and lists countries as a raw ArrayList.
 */
package unnamed;

import java.util.ArrayList;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.draratro.snei.np.android.account.AccountProfile;

public interface AccountCommandTarget extends CommandMarker {

	public abstract void submitAccount(AccountProfile accountprofile);

	public abstract AccountProfile getGuestAccount();

	public abstract ArrayList getCountries();
}
