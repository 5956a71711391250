/*
 * Spec contract that the sign-in command casts to. It supplies the AccountSession and takes it
 * back, and keeps the save-password choice apart from the session.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.draratro.snei.np.android.account.AccountSession;

public interface SignInHost extends CommandMarker {
   AccountSession getAccount();

   void setAccount(AccountSession account);

   void setSavePassword(boolean savePassword);

   boolean isPasswordSaved();
}
