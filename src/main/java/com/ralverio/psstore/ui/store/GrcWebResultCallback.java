package com.ralverio.psstore.ui.store;

import com.ralverio.psstore.ui.psmstore.StoreBrowserController;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;

import unnamed.ResultCallback;

/**
 * Callback for requests started by GrcWebActivity. The success path and the result path both
 * compare the returned id with the activity's requestId, log a mismatch and then refresh the
 * activity URL. The success path also resumes the current store screen when GlobalState holds one.
 */
final class GrcWebResultCallback implements ResultCallback {

    final GrcWebActivity activity;

    GrcWebResultCallback(final GrcWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final int requestId, final String url, final Object result) {
        final String TAG = GrcWebActivity.TAG;
        Logger.markStep();

        this.checkResultCode(requestId);
        final StoreBrowserController psmControl = GlobalState.getPsmStoreScreen();
        // This is skipped when GlobalState holds no store screen.
        if (psmControl != null) {
            psmControl.resumeCurrent();
        }
    }

    @Override
    public final void onResult(final int requestId, final String topUrl, final int errorCode,
            final Object errorResult) {
        final String TAG = GrcWebActivity.TAG;
        Logger.markStep();

        this.checkResultCode(requestId);

    }

    private void checkResultCode(final int resultCode) {
        // A mismatched id only adds a log step; refreshUrl runs in either case, so a response to
        // another request also triggers a refresh.
        if (this.activity.requestId != resultCode) {
            final String TAG = GrcWebActivity.TAG;
            Object[] args = {this.activity.requestId, resultCode};
            Logger.markStep();
        }

        this.activity.refreshUrl();
    }

}
