/*
 * Requests a ticket through NavSessionActions.requestTicket using six credential and client
 * strings from the input, and returns its code unchanged. The task writes nothing to output
 * itself.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.NavSessionActions;

public class Task_Authenticate extends TaskBase {
    
    public Task_Authenticate(Context context, Bundle input) {
        super(context, input);
    }
    
    @Override
    public final int execute(final Bundle input, Bundle output) {
        final String username = input.getString("04c");
        final String password = input.getString("HYn");
        final String consumerkey = input.getString("xIY");
        final String consumerId = input.getString("8Dg");
        final String conId = input.getString("dym");
        final String apiVersion = input.getString("xmk");
        // The first argument is always null. Cancellation is never checked, so a cancel during the
        // request still yields the request's own code.
        final int rc = NavSessionActions.requestTicket(null, username, password, consumerkey,
                                                          consumerId, conId, apiVersion);
        return rc;
    }
        
    @Override
    protected final boolean isValidInput(final Bundle input) {
        // All six strings must be non-empty before the factory will build this task.
        return input != null
                && !TextUtils.isEmpty(input.getString("04c"))
                && !TextUtils.isEmpty(input.getString("HYn"))
                && !TextUtils.isEmpty(input.getString("xIY"))
                && !TextUtils.isEmpty(input.getString("8Dg"))
                && !TextUtils.isEmpty(input.getString("dym"))
                && !TextUtils.isEmpty(input.getString("xmk"));
    }
}
