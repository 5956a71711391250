/*
 * Signs an account in through two sessions in turn. It authenticates with a CAM-type session and,
 * only if that returns 0, signs in a STORE-type session and stores the credentials with the
 * session manager. It then records the account in NpAccountManager's saved session. On success the
 * store session's info goes to output under "2P7". The return code is that of the first failing
 * step, or the cancel code if cancellation was requested by the time store sign-in returned.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.draratro.snei.np.android.account.AccountSession;
import com.draratro.snei.np.android.account.NpAccountManager;
import com.draratro.snei.np.android.core.common.nav.model.AccountInfo;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;
import com.draratro.snei.np.nativeclient.NativeClient;

import unnamed.NavSession;
import unnamed.NavSessionManager;

public class Task_AcceptEula extends TaskBase {
        
    public Task_AcceptEula(Context context, Bundle input) {
        super(context, input);
    }
    
    @Override
    public final int execute(Bundle input, Bundle output) {
        final String accountID = input.getString("8Iq");
        final String username = input.getString("jlL");
        final String password = input.getString("2d7");
        final boolean keepPassword = input.getBoolean("OkD");
        final boolean autoSignIn = input.getBoolean("FxS");
        final String consumerkey = input.getString("2Cl");
        final String clientkey = input.getString("lTX");
        final String productid = input.getString("1XW");
        final String countryCode = input.getString("pug");

        // Authenticate against CAM before signing in to the store.
        int rc = NavSessionManager.getInstance().createSession(NativeClient.ApiType.CAM)
                                            .authenticate(accountID, username, password, consumerkey, productid);
        // A nonzero CAM result is returned as is; no store session is created and output stays
        // empty.
        if (rc == 0) {
            final NavSession storeSession = NavSessionManager.getInstance().createSession(NativeClient.ApiType.STORE);
            rc = storeSession.signIn(accountID, username, password, consumerkey, clientkey, productid, countryCode);
            // Cancellation is checked once, after the store sign-in, so a request made during
            // either network call is reported here.
            if (isCancelled()) {
                rc = -2146959358;
            } else if (rc == 0) {
                rc = NavSessionManager.getInstance().storeCredentials(storeSession, username, password, consumerkey);
                if (rc != 0) {
                    // When storing credentials fails, the remote store session is deleted and the
                    // nonzero code is returned with nothing in output.
                    storeSession.deleteRemoteSession();
                }
                else {
                    // If waitForConnection(3000) returns false, the saved account is left
                    // untouched, yet output still receives the session info and rc stays 0.
                    if (NpAccountManager.INSTANCE.waitForConnection(3000)) {
                        // The password is saved only when keepPassword is true; otherwise an empty
                        // string replaces it.
                        String saveMasterPassword = ( keepPassword ) ? password : "";
                        AccountSession session = NpAccountManager.INSTANCE.loadSession();
                        // A saved session is reused only when its user id equals username ignoring
                        // case. Otherwise a new AccountSession is built and replaces it on save.
                        if (session != null && session.getUserId().equalsIgnoreCase(username)) {
                            session.setPassword(saveMasterPassword);
                        } else {
                            session = new AccountSession(username, saveMasterPassword);
                        }
                        session.setAutoSignIn(autoSignIn);
                        SessionInfo sessionInfo = storeSession.getSessionInfo();
                        if (sessionInfo != null) {
                            AccountInfo accountInfo = sessionInfo.getAccount();
                            if ( accountInfo != null ) {
                                session.setAccount(String.valueOf(accountInfo.getAccountId()), accountInfo.getOnlineId(), (int) accountInfo.getAccountLevel(), sessionInfo.getSessionExpiry());
                            }
                        }
                        NpAccountManager.INSTANCE.saveSession(session);
                    }
                    output.putParcelable("2P7", storeSession.getSessionInfo());
                }
            }
        }

        return rc;
    }
    
    @Override
    protected final boolean isValidInput(Bundle input) {
        // "OkD" and "FxS" must merely be present, because getBoolean would silently return false
        // if they were absent. Every string key must be non-empty.
        return input != null
                && input.containsKey("OkD")
                && input.containsKey("FxS")
                && !TextUtils.isEmpty(input.getString("8Iq"))
                && !TextUtils.isEmpty(input.getString("jlL"))
                && !TextUtils.isEmpty(input.getString("2d7"))
                && !TextUtils.isEmpty(input.getString("2Cl"))
                && !TextUtils.isEmpty(input.getString("lTX"))
                && !TextUtils.isEmpty(input.getString("1XW"))
                && !TextUtils.isEmpty(input.getString("pug"));
    }
}
