/*
 * Signs an account in with a session whose API type is chosen by an int from the input. It then
 * stores the credentials and, on success, registers an AccountSession callback and writes the
 * session info to output under "2P7". Three specific sign-in failure codes also return the session
 * info, after which the remote session is deleted. A cancellation detected after sign-in deletes
 * the remote session if it is authenticated and returns the cancel code.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.draratro.snei.np.android.account.AccountSession;
import com.draratro.snei.np.android.core.common.nav.model.AccountInfo;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;
import com.draratro.snei.np.nativeclient.NativeClient;

import unnamed.ErrorConverter;
import unnamed.AccountRestrictions;
import unnamed.NavSession;
import unnamed.NavSessionManager;

public class Task_CreateSession extends TaskBase {
        
    public Task_CreateSession(Context context, Bundle input) {
        super(context, input);
    }
    
    @Override
    public final int execute(Bundle input, Bundle output) {
        int rc;

        final int apiType = input.getInt("vjD");
        final String productid = input.getString("cxt");
        final String accountId = input.getString("yTS");
        final String password = input.getString("w92");
        final boolean autoKeep = input.getBoolean("ARU");
        final boolean autoSignIn = input.getBoolean("8Up");
        final String consumerKey = input.getString("0pD");
        final String consumerId = input.getString("8hn");
        final String conId = input.getString("2tH");
        final String apiVersion = input.getString("099");
        final NativeClient.ApiType nativeApiType;
        
		try {
			// ErrorConverter.getApiType throws IndexOutOfBoundsException for an unmapped int. That
			// case returns -2146959335 before any session exists.
			nativeApiType = ErrorConverter.getApiType(apiType);
		} catch (IndexOutOfBoundsException e) {
			rc = -2146959335;
			return rc;
		}
        
        final NavSession session = NavSessionManager.getInstance().createSession(nativeApiType);
        rc = session.signIn(productid, accountId, password, consumerKey, consumerId, conId, apiVersion);

        if (isCancelled()) {
            // Only an authenticated session is deleted remotely on cancel; the cancel code
            // replaces whatever sign-in returned.
            if ( session.isAuthenticated() ) {
                session.deleteRemoteSession();
            }
            rc = -2146959358;
        } else {
            if ( rc == 0 ) {
                // Credentials are stored under the account id; on failure the remote session is
                // deleted and the code is returned with empty output.
                rc = NavSessionManager.getInstance().storeCredentials(session, accountId, password, consumerKey);
                if (rc != 0) {
                    session.deleteRemoteSession();
                } else {
	                if ( AccountRestrictions.isAccountsAvailable() ) {
	                    // The password is kept only when autoKeep is true; otherwise the saved
	                    // account gets an empty string.
	                    String usePassword = ( autoKeep ? password : "" );
	                    AccountSession account = new AccountSession(accountId, usePassword);
	                    account.setAutoSignIn(autoSignIn);
	                    SessionInfo sessionInfo = session.getSessionInfo();
	                    if (sessionInfo != null) {
	                        AccountInfo accountInfo = sessionInfo.getAccount();
	                        if ( accountInfo != null ) {
	                            account.setAccount(String.valueOf(accountInfo.getAccountId()), accountInfo.getOnlineId(), (int) accountInfo.getAccountLevel(), sessionInfo.getSessionExpiry());
	                        }
	                    }
	                    // Registration happens only when accounts are available; the session info
	                    // is written to output either way.
	                    AccountRestrictions.registerAccountCallback(account);
	                }
	                output.putParcelable("2P7", session.getSessionInfo());
                }
            } else if ( rc == -2147311054 ||
            		    rc == -2147311039 ||
            		    rc == -2147311025 ) {
            	output.putParcelable("2P7", session.getSessionInfo());
                session.deleteRemoteSession();
            }
        }
        

        return rc;
    }
    
    @Override
    protected final boolean isValidInput(final Bundle input) {
        return input != null
                && input.containsKey("vjD")
                && input.containsKey("ARU")
                && input.containsKey("8Up")
                && !TextUtils.isEmpty(input.getString("cxt"))
                && !TextUtils.isEmpty(input.getString("yTS"))
                && !TextUtils.isEmpty(input.getString("w92"))
                && !TextUtils.isEmpty(input.getString("0pD"))
                && !TextUtils.isEmpty(input.getString("8hn"))
                && !TextUtils.isEmpty(input.getString("2tH"))
                && !TextUtils.isEmpty(input.getString("099"));
    }
}
