/*
 * Creates a STORE-type guest session from account fields supplied in the input. On success it
 * registers an AccountProfile listener when accounts are available, adds the session to the
 * manager as a guest session, and writes its info to output under "2P7". The result is the
 * session's own code, or the cancel code when cancellation was requested by the time creation
 * returned.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.draratro.snei.np.android.account.AccountProfile;
import com.draratro.snei.np.android.core.common.nav.model.AccountInfo;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;
import com.draratro.snei.np.nativeclient.NativeClient;

import unnamed.AccountRestrictions;
import unnamed.NavSession;
import unnamed.NavSessionManager;

public class Task_CreateGuestSession extends TaskBase {
        
    public Task_CreateGuestSession(Context context, Bundle input) {
        super(context, input);
    }
    
    @Override
    public final int execute(Bundle input, Bundle output) {
        // Create Session
        int rc;
        final String productId = input.getString("Jd4");
        final String accountId = input.getString("rvy");
        final String accountName = input.getString("S3C");
        // Level, category and attributes are ints; isValidInput requires their keys because getInt
        // would otherwise yield 0 unnoticed.
        final int level = input.getInt("G3B");
        final int accountCategory = input.getInt("ALZ");
        final int accountAttributes = input.getInt("hVE");
        final String consumerKey = input.getString("CsM");
        final String consumerId = input.getString("itM");
        final String conId = input.getString("RdO");
        final String apiVersion = input.getString("3ed");
        final NavSession session = NavSessionManager.getInstance().createSession(NativeClient.ApiType.STORE);
        rc = session.createGuestSession(productId, accountId, accountName, level, accountCategory, accountAttributes,
                consumerKey,consumerId, conId, apiVersion);

        // On cancel the new session is neither added to the manager nor reported in output.
        if (isCancelled()) {
            rc = -2146959358;
        } else {
            if ( rc == 0 ) {
                // When accounts are unavailable, the listener registration is skipped, but the
                // session is still added and returned.
                if ( AccountRestrictions.isAccountsAvailable() ) {
                    AccountProfile account = new AccountProfile(accountId, accountName, level, accountCategory, accountAttributes);
                    SessionInfo sessionInfo = session.getSessionInfo();
                    if (sessionInfo != null) {
                        AccountInfo accountInfo = sessionInfo.getAccount();
                        // Expiry is set only when both session info and account info exist,
                        // although the value itself comes from session info.
                        if ( accountInfo != null ) {
                            account.setExpiry(sessionInfo.getSessionExpiry());
                        }
                    }
                    AccountRestrictions.registerAccountListener(account);
                }
                // The session is added to the manager, for later lookup, before its info is written
                // to output.
                NavSessionManager.getInstance().addGuestSession(session);
                output.putParcelable("2P7", session.getSessionInfo());
            }
        }
        return rc;
    }

    /**
     * @see com.draratro.snei.np.android.core.common.nav.task.TaskBase#isValidInput(android.os.Bundle)
     */
    @Override
    protected final boolean isValidInput(final Bundle input) {
        return input != null
            && input.containsKey("G3B")
            && input.containsKey("ALZ")
            && input.containsKey("hVE")
            && !TextUtils.isEmpty(input.getString("Jd4"))
            && !TextUtils.isEmpty(input.getString("rvy"))
            && !TextUtils.isEmpty(input.getString("S3C"))
            && !TextUtils.isEmpty(input.getString("CsM"))
            && !TextUtils.isEmpty(input.getString("itM"))
            && !TextUtils.isEmpty(input.getString("RdO"))
            && !TextUtils.isEmpty(input.getString("3ed"));
    }
}
