/*
 * Finishes a PsmMainActivity when the store session deletion started in its finish() reports back,
 * whether through a result code or through success.
 */
package com.ralverio.psstore.ui.main;

import com.ralverio.psstore.util.Logger;

import unnamed.ResultCallback;

/**
 * {@link unnamed.ResultCallback} that finishes PsmMainActivity when the store session
 * request returns.
 */
final class ErrorDialogListener implements ResultCallback {
    ErrorDialogListener(PsmMainActivity activity) {
        this.activity = activity;
    }

    final PsmMainActivity activity;

    @Override
    public final void onResult(int actionId, String sessionId, int result, Object userData) {
        // PsmMainActivity.finish returns before super.finish while a deletion is pending, so
        // isFinishing is still false here and this call re-enters that override.
        if (!activity.isFinishing()) {
            Logger.markStep();
            activity.finish();
        }
    }

    @Override
    public final void onSuccess(int actionId, String sessionId, Object userData) {
        if (!activity.isFinishing()) {
            Logger.markStep();
            activity.finish();
        }
    }

}
