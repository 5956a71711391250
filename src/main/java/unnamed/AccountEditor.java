/*
 * Narrower spec contract that the age-check listeners use to fetch the guest profile, fill it in
 * and submit it back.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.draratro.snei.np.android.account.AccountProfile;

public interface AccountEditor extends CommandMarker {

	public abstract void submitAccount(AccountProfile accountprofile);

	public abstract AccountProfile getGuestAccount();
}
