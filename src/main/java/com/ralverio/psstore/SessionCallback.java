/*
 * Turns the three sign-in outcomes into ActivityCallback calls that carry the request code given
 * at construction. Each outcome logs a step first, and does nothing more when the callback is
 * null.
 */
package com.ralverio.psstore;

import android.app.Activity;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.SigninCallback;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

final class SessionCallback implements SigninCallback {
    final AppBaseActivity activity;
    final ActivityCallback callback;
    final int requestCode;
    /**
     * Passed back unchanged on success; nothing in this class fills it from the sign-in.
     */
    final SessionInfo session;
    
    /**
     * Construct {@link SessionCallback} with {@link AppBaseActivity},
     * {@link ActivityCallback}, integer value for request code
     * and {@link SessionInfo}.
     */
    SessionCallback(final AppBaseActivity activity, final ActivityCallback callback, final int requestCode, final SessionInfo session) {
        this.activity = activity;
        this.callback = callback;
        this.requestCode = requestCode;
        this.session = session;
    }

    @Override
    public final void onSuccess() {
        Logger.markStep();
        if (callback != null) {
            callback.onStepWithSession(requestCode, session);
        }
    }
    
    @Override
    public final void onError() {
        Logger.markStep();
        if (callback != null) {
            // Errors are reported as Activity.RESULT_FIRST_USER and cancellation as code 2, so a
            // caller can tell both apart from RESULT_CANCELED.
            callback.onStepWithCode(requestCode, Activity.RESULT_FIRST_USER);
        }
    }
    
    @Override
    public final void onCancel() {
        Logger.markStep();
        if (callback != null) {
            callback.onStepWithCode(requestCode, 2);
        }
    }
}
