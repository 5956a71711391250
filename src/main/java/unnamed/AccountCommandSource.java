/*
 * Spec-side access to the current account session, which AdditionalInfoCommand and its listeners
 * read and write back.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.draratro.snei.np.android.account.AccountSession;

public interface AccountCommandSource extends CommandMarker {

	public abstract AccountSession getAccount();

	public abstract void setAccount(AccountSession accountsession);
}
