/*
 * Deletes the remote session of the account whose id is stored under "ZNK" and returns
 * deleteRemoteSession's code. When the manager holds no session for that id it returns 0, so
 * deleting twice still reports success.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.NavSession;
import unnamed.NavSessionManager;

public class Task_DeleteSession extends TaskBase {
    public Task_DeleteSession(Context context, Bundle input) {
        super(context, input);
    }
    
    @Override
    public final int execute(Bundle input, Bundle output) {
        int rc;
        final String accountID = input.getString("ZNK");
        final NavSession session = NavSessionManager.getInstance().findSession(accountID);
        // Cancellation is not checked; once started, the deletion's own code is returned.
        rc = (session == null) ? 0 : session.deleteRemoteSession();

        return rc;
    }

    @Override
    protected final boolean isValidInput(final Bundle input) {
        // The id must be present and non-empty, because findSession is keyed on it.
        return input != null
                && input.containsKey("ZNK")
                && !TextUtils.isEmpty(input.getString("ZNK"));
    }
}
