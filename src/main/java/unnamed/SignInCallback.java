/*
 * Receives the answer to SignInCommand3's session request. Each method first checks the request id
 * against the command's pending code; a mismatch shows an error and sets state 2. A failure with
 * one specific code triggers a retry through NP while the region code still holds the PSN urn.
 * Other failures show a message and delete any signed-in session. A success answered under the NP
 * urn shows a message and deletes the session rather than keeping it. Any other ready session is
 * stored, the session manager is started, settings are refreshed and state 1 is set.
 */
package unnamed;

import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.LocalTimeFormatter;
import com.ralverio.psstore.util.LocaleManager;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.SessionUtils;
import com.ralverio.psstore.util.SignInPreferences;
import com.ralverio.psstore.ui.psmstore.StoreBrowserController;
import com.draratro.snei.np.android.account.AccountProfile;
import com.draratro.snei.np.android.account.AccountSession;
import com.draratro.snei.np.android.account.NpAccountManager;
import com.draratro.snei.np.android.core.common.nav.model.FlowControlInfo;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

final class SignInCallback
    implements ResultCallback
{

    SignInCallback(SignInCommand3 signincommand3)
    {
        command = signincommand3;
    }

    @Override
    public final void onResult(int i, String s, int j, Object obj)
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
            int k = j;
            if(j == -2147311039)
            {
                // The message code is replaced before the retry check, so if no retry is started
                // this replacement message is shown instead of the returned one.
                k = -2146955120;
                String s1 = ServiceEntity.PSN.getUrn();
                String s2 = NavServiceManager2.INSTANCE.getRegionCode();
                // Retries the sign-in against NP when the PSN attempt failed
                if(s1.equals(s2) && command.createSession(ServiceEntity.NP) == 4)
                {
                    // createSession returned 4, so a new NP request is pending under a new code
                    // and this callback will run again for it; no message or state change is made
                    // now.
                    return;
                }
            }
            command.showMessage(k, new Object[0]);
            // When not signed in, state 2 is set directly. Otherwise a deleteSession result of 0
            // sets it here, and a nonzero result leaves it to SignInErrorCallback.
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
            String s1 = ServiceEntity.NP.getUrn();
            String s2 = NavServiceManager2.INSTANCE.getRegionCode();
            // createSession swaps the region code to the entity's urn, so a match with NP means
            // the retry answered. That session is deleted rather than kept.
            if(s1.equals(s2))
            {
                int k = -2146955120;
                SessionInfo sessioninfo = SessionRegistry.getStoreSession().getSessionInfo();
                if(sessioninfo != null)
                {
                    FlowControlInfo flowcontrolinfo = sessioninfo.getFlowControl();
                    if(flowcontrolinfo != null)
                    {
                        long l = flowcontrolinfo.getAccountType();
                        Logger.markStep();
                        // An account type of 8 selects the second message code; any other type, or
                        // missing session or flow-control info, keeps the first.
                        if(l == 8L)
                            k = -2146955119;
                    }
                }
                command.showMessage(k, new Object[0]);
                // Unlike onResult, this path does not check isSignedIn before deleting.
                if(SessionRegistry.getStoreSession().deleteSession(command.errorCallback) == 0)
                    command.setState(2);
            } else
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
                SigninPrefs signinprefs = new SigninPrefs(command.getContext());
                SignInModel signinmodel = (SignInModel)command.getSpec();
                AccountSession accountsession = signinmodel.getAccount();
                // The signed-in account and the saved account are passed to handleAccountChange in
                // the same way as AccountChangeCommand passes them.
                AccountUtil.handleAccountChange(command.getContext(), accountsession, signinmodel.getSavedAccount());
                // Falls back to the preferences when the account manager could not store the session
                boolean saved = false;
                if(AccountUtil.isOnline())
                {
                    // The password is blanked on the session object itself before saveSession when
                    // the user chose not to save it.
                    if(!signinmodel.isPasswordSaved())
                        accountsession.setPassword("");
                    int l1 = NpAccountManager.INSTANCE.saveSession(accountsession);
                    if(l1 == 0)
                    {
                        signinprefs.clearPrefs();
                        Logger.markStep();
                        saved = true;
                    } else
                    {
                        Logger.markStep();
                    }
                    SigninPrefs guestprefs = new SigninPrefs(command.getContext(), "GuestInfo");
                    // Guest data left in "GuestInfo" by GuestSessionCallback is moved into the
                    // account manager only after the session itself was saved. The preferences are
                    // cleared when that save returns 0.
                    if(saved && guestprefs.hasRegionData())
                    {
                        AccountProfile accountprofile = new AccountProfile();
                        accountprofile.setUserId(guestprefs.getStringPref("Region"));
                        accountprofile.setAccountName(guestprefs.getStringPref("Language"));
                        accountprofile.setLevel(guestprefs.getIntPref("Year"));
                        accountprofile.setType(guestprefs.getIntPref("Month"));
                        accountprofile.setFlags(guestprefs.getIntPref("mDay"));
                        int i1 = NpAccountManager.INSTANCE.saveAccount(accountprofile);
                        if(i1 == 0)
                        {
                            guestprefs.clearPrefs();
                            Logger.markStep();
                        } else
                        {
                            Logger.markStep();
                        }
                    }
                }
                // In the fallback, the username and password pass through
                // AccountUtil.encryptCredential before being stored. The password is stored as an
                // empty string when saving it is turned off.
                if(!saved)
                {
                    signinprefs.putStringPref("SignedInUsername", AccountUtil.encryptCredential(command.getContext(), accountsession.getUsername()));
                    if(!signinmodel.isPasswordSaved())
                    {
                        signinprefs.putStringPref("Password", "");
                    } else
                    {
                        signinprefs.putStringPref("Password", AccountUtil.encryptCredential(command.getContext(), accountsession.getPassword()));
                    }
                    signinprefs.putBooleanPref("AutoSignIn", accountsession.isAutoSignIn());
                    signinprefs.putBooleanPref("PassSave", signinmodel.isPasswordSaved());
                    Logger.markStep();
                }
                SignInPreferences.saveSignInInfo(command.getContext());
                SessionManager sessionmanager = SessionManager.getInstance();
                // The session manager gets the current account id before it starts, then time and
                // locale settings are refreshed.
                sessionmanager.setAccountId(SessionUtils.getAccountId());
                sessionmanager.start();
                LocalTimeFormatter.getInstance(command.getContext()).refresh();
                LocaleManager.getInstance().refresh(true);
                GlobalState.setSessionHandler(SessionRegistry.getStoreSession().getSessionHandler());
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

    final SignInCommand3 command;
}
