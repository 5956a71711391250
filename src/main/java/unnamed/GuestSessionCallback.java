/*
 * Receives the answer to the guest-session request started by GuestSessionCommand. Both methods
 * first check the request id against the command's pending code; a mismatch shows an error message
 * and ends the command with state 2. On failure the returned message code is shown and any
 * signed-in session is deleted. On success the guest account is stored and time and locale
 * settings are refreshed. The store's session handler is installed, the store screen is refreshed,
 * and the command ends with state 1.
 */
package unnamed;

import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.LocalTimeFormatter;
import com.ralverio.psstore.util.LocaleInfo;
import com.ralverio.psstore.util.LocaleManager;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.SessionUtils;
import com.ralverio.psstore.util.SignInPreferences;
import com.ralverio.psstore.ui.psmstore.StoreBrowserController;
import com.draratro.snei.np.android.account.AccountProfile;
import com.draratro.snei.np.android.account.NpAccountManager;

final class GuestSessionCallback
    implements ResultCallback
{

    GuestSessionCallback(GuestSessionCommand guestsessioncommand)
    {
        command = guestsessioncommand;
    }

    @Override
    public final void onResult(int i, String s, int j, Object obj)
    {
        Logger.markStep();
        // Only the id recorded through setPendingCode is accepted; any other id is handled as an
        // error.
        if(i != command.getPendingCode())
        {
            Logger.markStep();
            command.showMessage(-2146955198, new Object[0]);
            command.setState(2);
        } else
        {
            command.clearPendingCode();
            command.showMessage(j, new Object[0]);
            // When not signed in, deleteSession is never called and state 2 is set at once. A
            // deleteSession result of 0 also sets 2 here; a nonzero result leaves the final state
            // to GuestSessionErrorCallback.
            if(!SessionUtils.isSignedIn() || SessionRegistry.getStoreSession().deleteSession(command.errorCallback) == 0)
                command.setState(2);
        }
    }

    @Override
    public final void onSuccess(int i, String s, Object obj)
    {
        Logger.markStep();
        if(i != command.getPendingCode())
        {
            Logger.markStep();
            command.showMessage(-2146955198, new Object[0]);
            command.setState(2);
        } else
        {
            command.clearPendingCode();
            // A session that is not ready is torn down. A nonzero deleteSession result becomes the
            // new pending code, and the error callback clears it when the deletion answers.
            if(!SessionUtils.isSessionReady())
            {
                command.showMessageDialog(LocaleManager.getSessionRegion(), command.resolveRequestCode(), -2146955256, new Object[0]);
                int j = SessionRegistry.getStoreSession().deleteSession(command.errorCallback);
                if(j == 0)
                    command.setState(2);
                else
                    command.setPendingCode(j);
            } else
            {
                SigninPrefs signinprefs = new SigninPrefs(command.getContext(), "GuestInfo");
                GuestSessionModel guestsessionmodel = (GuestSessionModel)command.getSpec();
                AccountProfile accountprofile = guestsessionmodel.getGuestAccount();
                // Falls back to the preferences when the account manager could not store the account
                boolean saved = false;
                // Offline, or when saveAccount returns nonzero, the guest fields go to the
                // "GuestInfo" preferences instead. SignInCallback later reads these same keys back
                // and moves them into the account manager.
                if(AccountUtil.isOnline())
                {
                    int k = NpAccountManager.INSTANCE.saveAccount(accountprofile);
                    if(k == 0)
                    {
                        signinprefs.clearPrefs();
                        Logger.markStep();
                        saved = true;
                    } else
                    {
                        Logger.markStep();
                    }
                }
                if(!saved)
                {
                    signinprefs.putStringPref("Region", accountprofile.getUserId());
                    signinprefs.putStringPref("Language", accountprofile.getAccountName());
                    signinprefs.putIntPref("Year", accountprofile.getLevel());
                    signinprefs.putIntPref("Month", accountprofile.getType());
                    signinprefs.putIntPref("mDay", accountprofile.getFlags());
                    Logger.markStep();
                }
                SignInPreferences.saveSignInInfo(command.getContext());
                LocalTimeFormatter.getInstance(command.getContext()).refresh();
                LocaleInfo localeinfo = guestsessionmodel.getRequest();
                LocaleManager localemanager = LocaleManager.getInstance();
                localemanager.setRegion(localeinfo, false);
                localemanager.refresh(true);
                GlobalState.setSessionHandler(SessionRegistry.getStoreSession().getSessionHandler());
                // The store screen is refreshed only when the launch mode is nonzero and a screen
                // is registered.
                if(GlobalState.getLaunchMode() != 0)
                {
                    StoreBrowserController storebrowsercontroller = GlobalState.getPsmStoreScreen();
                    if(storebrowsercontroller != null)
                        storebrowsercontroller.refreshView();
                }
                command.setState(1);
            }
        }
    }

    final GuestSessionCommand command;
}
