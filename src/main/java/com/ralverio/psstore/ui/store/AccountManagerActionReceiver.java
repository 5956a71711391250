/*
 * Reacts to account broadcasts in two passes over the same intent. The first pass refreshes the
 * stored sign-in for added, removed, updated or changed broadcasts whose FROM and TO extras
 * differ. The second pass covers only added, removed or changed broadcasts. Once the service
 * locator reports all work finished, it compares the session's sign-in id with the username in the
 * saved sign-in state. If they differ, it asks the main presenter to rerun its resume handling.
 * Both passes can run for one broadcast, and the refresh always comes first.
 */
package com.ralverio.psstore.ui.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralverio.psstore.ui.main.MainPresenter;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;
import com.draratro.snei.np.android.account.AccountSession;
import com.draratro.snei.np.android.core.common.nav.model.AccountInfo;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

import unnamed.AccountUtil;
import unnamed.SessionRegistry;
import unnamed.SignInInfo;

public class AccountManagerActionReceiver extends BroadcastReceiver
{
    private static final String logTag = AccountManagerActionReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        String action = intent.getAction();

        // If Activated Account changed => Refresh activated account
        if ("com.draratro.snei.np.android.account.intent.action.USER_ACCOUNT_ADDED".equals (action) || "com.draratro.snei.np.android.account.intent.action.USER_ACCOUNT_REMOVED".equals (action) || "com.draratro.snei.np.android.account.intent.action.USER_ACCOUNT_UPDATED".equals (action) || "com.draratro.snei.np.android.account.intent.action.USER_ACCOUNT_CHANGED".equals (action))
        {
            // The from value is dereferenced below, so these broadcasts must carry a FROM extra;
            // when FROM equals TO the refresh is skipped.
            String from = intent.getStringExtra ("FROM");
            String to   = intent.getStringExtra ("TO");

            Logger.markStep ();

            if (!from.equals (to))
            {
                AccountUtil.refreshSignIn(context);
            }
        }

        action = intent.getAction();

        // UPDATED is not in this list, so an update broadcast only gets the sign-in refresh above
        // and never the re-navigation check.
        if (
            "com.draratro.snei.np.android.account.intent.action.USER_ACCOUNT_ADDED".equals(action)
            || "com.draratro.snei.np.android.account.intent.action.USER_ACCOUNT_REMOVED".equals(action)
            || "com.draratro.snei.np.android.account.intent.action.USER_ACCOUNT_CHANGED".equals(action)
        )
        {
            String from = intent.getStringExtra ("FROM");
            String to   = intent.getStringExtra ("TO");

            Logger.markStep ();

            if (!from.equals (to))
            {
                // If the service locator does not report all finished, the broadcast is dropped
                // here with no retry.
                if (GlobalState.getServiceLocator().isAllFinished())
                {
                    // and user is signed-in to Account Manager
                    SessionInfo sessionInfo = SessionRegistry.getStoreSession().getSessionInfo();
                    // A missing session, account or saved sign-in state each ends the check
                    // silently, leaving the screen as it is.
                    if (sessionInfo != null)
                    {
                        AccountInfo ai = sessionInfo.getAccount();

                        if (ai != null)
                        {
                            SignInInfo signinInfo = AccountUtil.loadSignInState(context);
                            if (signinInfo != null)
                            {
                                // and user is already signed in to Store with a different user
                                AccountSession as = signinInfo.getAccount();

                                String username = ai.getSignInId();
                                String acctUsername = as.getUsername();

                                // For example, a session id of "a" against a saved username of "b"
                                // reaches onResumeHandler, while matching names do nothing; the
                                // match goes through AccountUtil.isSameUsername rather than
                                // String.equals.
                                if (!AccountUtil.isSameUsername (username, acctUsername))
                                {
                                // re-navigate
                                    MainPresenter mainPresenterController = GlobalState.getMainScreen();
                                    // With no main screen registered there is nothing to
                                    // re-navigate, so the mismatch is ignored.
                                    if (mainPresenterController != null)
                                    {
                                        mainPresenterController.onResumeHandler();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
