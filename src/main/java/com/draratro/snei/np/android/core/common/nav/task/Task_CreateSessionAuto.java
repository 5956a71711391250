/*
 * Obtains an authenticated STORE session without credentials from the caller. It reuses one the
 * session manager already holds; failing that, it signs in with the saved AccountSession's user id
 * and password; failing that, it creates a guest session from the saved AccountProfile. The
 * single-pass do/while(false) lets each branch break out to shared post-processing, which updates
 * the saved session or profile with the new expiry and writes the session info under "2P7".
 * Missing saved data or an unusable saved account return distinct codes early and skip that
 * post-processing.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.draratro.snei.np.android.account.AccountProfile;
import com.draratro.snei.np.android.account.AccountSession;
import com.draratro.snei.np.android.account.NpAccountManager;
import com.draratro.snei.np.android.core.common.nav.model.AccountInfo;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;
import com.draratro.snei.np.nativeclient.NativeClient;

import unnamed.NavSession;
import unnamed.NavSessionManager;

public class Task_CreateSessionAuto extends TaskBase {
    public Task_CreateSessionAuto(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    public final int execute(final Bundle input, Bundle output) {
        // getInput returns the same bundle that run passed in as input, so these reads match the
        // parameter.
        String productId = this.getInput().getString("EAV");
        String consumerKey = this.getInput().getString("Njc");
        String consumerId = this.getInput().getString("yee");
        String conId = this.getInput().getString("pNa");
        String apiVersion = this.getInput().getString("a^x");
        NativeClient.ApiType nativeApiType = NativeClient.ApiType.STORE;
        // The result of waitForConnection is ignored; loading the saved session and profile
        // proceeds either way.
        NpAccountManager.INSTANCE.waitForConnection(3000);
        AccountSession account = NpAccountManager.INSTANCE.loadSession();
        AccountProfile profile = NpAccountManager.INSTANCE.loadAccount();
        NavSession session = null;
        // Every path through the loop either returns early or overwrites this value before the
        // loop ends.
        int rc = -2146959359;

        do {
            // A held session counts only if it is authenticated; otherwise it is dropped and a
            // fresh sign-in is attempted.
            if(NavSessionManager.getInstance().hasSession(nativeApiType)){
                session = NavSessionManager.getInstance().getSession(nativeApiType);
                if(session != null && session.isAuthenticated()){
                    rc = 0;
                }else{
                    session = null;
                }
            }
            if (session != null) {
                break;
            }
            // With neither a saved session nor a saved profile there is nothing to sign in with,
            // so -2146959338 is returned.
            if (account == null && profile == null) {
                return -2146959338;
            }
            if (account != null) {
                String id = account.getUserId();
                String pw = account.getPassword();
                // An empty id or password, or an account that reports itself unusable, returns
                // -2146959337 without any network call.
                if (id == null || id.length() == 0 || pw == null || pw.length() == 0 || !account.isUsable()) {
                    return -2146959337;
                }
                session = NavSessionManager.getInstance().createSession(nativeApiType);
                rc = session.signIn(productId, id, pw, consumerKey, consumerId, conId, apiVersion);
                if (rc == 0) {
                    rc = NavSessionManager.getInstance().storeCredentials(session, id, pw, consumerKey);
                    // If storing credentials fails, the new remote session is deleted and that
                    // code flows to the checks below.
                    if (rc != 0) {
                        session.deleteRemoteSession();
                    }
                }
                break;
            }
            
            // The profile is reached only when no saved account exists, because the account branch
            // always breaks.
            if (profile != null) {
                session = NavSessionManager.getInstance().createSession(nativeApiType);
                rc = session.createGuestSession(productId, profile.getUserId(), profile.getAccountName(), profile.getLevel(), 
                        profile.getType(), profile.getFlags(), consumerKey, consumerId, conId, apiVersion);
                if (rc == 0) {
                    // A guest session is added to the manager on success, as in
                    // Task_CreateGuestSession.
                    NavSessionManager.getInstance().addGuestSession(session);
                }
                break;
            }
        } while(false);

        // Cancellation overrides every outcome, including a reused session whose rc was 0.
        if (isCancelled()) {
            rc  = -2146959358;
        } else if (rc == 0) {
            SessionInfo sessionInfo = session.getSessionInfo();
            if (sessionInfo != null) {
                AccountInfo accountInfo = sessionInfo.getAccount();
                if ( accountInfo != null ) {
                    // When both exist, the saved account is updated in preference to the profile.
                    // On the reuse path, whichever of them is saved is updated too.
                    if (account != null) {
                        account.setAccount(String.valueOf(accountInfo.getAccountId()), accountInfo.getOnlineId(), (int) accountInfo.getAccountLevel(), sessionInfo.getSessionExpiry());
                        NpAccountManager.INSTANCE.updateSession(account);
                    } else if (profile != null) {
                        profile.setExpiryTime(sessionInfo.getSessionExpiry());
                        NpAccountManager.INSTANCE.updateAccount(profile);
                    }
                }
            }
            output.putParcelable("2P7", session.getSessionInfo());
        } else if (rc == -2147311054 ||
        		   rc == -2147311039 ||
        		   rc == -2147311025 ) {
            output.putParcelable("2P7", session.getSessionInfo());
            session.deleteRemoteSession();
            
        }

        return rc;
    }

    @Override
    protected final boolean isValidInput(final Bundle input) {
        // Only client and product strings are required; the credentials come from NpAccountManager
        // instead.
        return input != null
                && !TextUtils.isEmpty(input.getString("EAV"))
                && !TextUtils.isEmpty(input.getString("Njc"))
                && !TextUtils.isEmpty(input.getString("yee"))
                && !TextUtils.isEmpty(input.getString("pNa"))
                && !TextUtils.isEmpty(input.getString("a^x"));
    }
}
