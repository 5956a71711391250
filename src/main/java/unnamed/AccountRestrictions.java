/*
 * Caches whether the device user may change accounts, and gates calls to NpAccountManager on that
 * cached flag. checkRestrictions has to run first. Until it does, accountsModifiable stays false,
 * so isAccountsAvailable returns false and both register methods do nothing.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.UserManager;

import com.draratro.snei.np.android.account.AccountProfile;
import com.draratro.snei.np.android.account.AccountSession;
import com.draratro.snei.np.android.account.NpAccountManager;

public final class AccountRestrictions {
    private static boolean accountsModifiable;

    @TargetApi(18)
    public static void checkRestrictions(Context context) {
        boolean modifiable;
        // Before API 18 there is no user-restriction bundle, so accounts count as modifiable.
        if (Build.VERSION.SDK_INT < 18) {
            modifiable = true;
        } else {
            // "user" is the UserManager service name. If the bundle lacks no_modify_accounts, the
            // default false is used and accounts stay modifiable.
            modifiable = !((UserManager) context.getSystemService("user")).getUserRestrictions().getBoolean("no_modify_accounts", false);
        }
        accountsModifiable = modifiable;
    }

    public static boolean isAccountsAvailable() {
        // Only when accounts are modifiable does it call waitForConnection with 3000; otherwise it
        // returns false without touching the manager.
        return accountsModifiable ? NpAccountManager.INSTANCE.waitForConnection(3000) : false;
    }

    public static void registerAccountListener(AccountProfile accountProfile) {
        if (accountsModifiable) {
            NpAccountManager.INSTANCE.saveAccount(accountProfile);
        }
    }

    public static void registerAccountCallback(AccountSession accountSession) {
        if (accountsModifiable) {
            NpAccountManager.INSTANCE.saveSession(accountSession);
        }
    }
}
