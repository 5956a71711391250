/*
 * Carries a loaded account session plus the PassSave and dirty flags between AccountUtil's load
 * and save paths; the username, password and auto-sign-in getters read through to the session, so
 * setAccount must be called before them.
 */
package unnamed;

import com.draratro.snei.np.android.account.AccountSession;

public final class SignInInfo
{
    private AccountSession account;
    private boolean passSave;
    /**
     * Set only by markDirty, which loadSignInState calls when the state came from local prefs.
     */
    private boolean dirty = false;

    protected SignInInfo()
    {

    }

    protected final void markDirty()
    {
        this.dirty = true;
    }

    public final void setAccount(AccountSession account)
    {
        this.account = account;
    }

    public final void setPassSave(boolean passSave)
    {
        this.passSave = passSave;
    }

    public final boolean isPassSave()
    {
        return this.passSave;
    }

    public final AccountSession getAccount()
    {
        return this.account;
    }

    public final String getUsername()
    {
        return this.account.getUsername();
    }

    public final String getPassword()
    {
        return this.account.getPassword();
    }

    public final boolean isAutoSignIn()
    {
        return this.account.isAutoSignIn();
    }
}
