/*
 * Polling callback for the account-connection step of initialization. Each readiness check asks
 * the account manager whether it is connected, passing 0, and on success finishes the loader
 * message and reports ready. onFinished then moves on to the account step. A timeout and a stop
 * are handled the same way: each initializes the loader with the state's error code and reports
 * failure.
 */
package com.ralverio.psstore;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.Message2;
import com.ralverio.psstore.util.PollingCallback;

final class InitAccountCheck implements PollingCallback {
    final InitApplicationActivity activity;
    final Message2 loader;
    final InitState state;
    InitAccountCheck(InitApplicationActivity activity, Message2 loader, InitState state) {
        this.activity = activity;
        this.loader = loader;
        this.state = state;
    }

    @Override
    public final boolean isReady() {
        if (com.draratro.snei.np.android.account.NpAccountManager.INSTANCE.waitForConnection(0)) {
            Logger.markStep();
            this.loader.finish();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onFinished() {
        this.activity.runAccountStep(this.state);
    }

    @Override
    public final void onTimeout() {
        Logger.markStep();
        this.loader.init(this.state.getErrorCode());
        this.activity.reportFailure(this.state);
    }

    @Override
    public final void onStopped() {
        Logger.markStep();
        this.loader.init(this.state.getErrorCode());
        this.activity.reportFailure(this.state);

    }
}
