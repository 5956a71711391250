/*
 * Turns AccountListTask results into messages for the activity's handler. On success it stores the
 * list in activity.updates and sends what 100. On failure it sends what 200 with the error code in
 * arg1. UpdateCheckHandler handles both on its own thread.
 */
package com.ralverio.psstore.ui.psmui;

import com.ralverio.psstore.util.AccountListListener;
import com.ralverio.psstore.util.AccountListTask;

import java.util.List;

import unnamed.VersionCheckException;

final class UpdateCheckCallback implements AccountListListener {
    final PsmApplicationUpdateCheckActivity activity;

    /**
     * コンストラクタ。
     */
    UpdateCheckCallback(final PsmApplicationUpdateCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAccountError(final AccountListTask task, final VersionCheckException e) {
        final int errorCode = e.getErrorCode();
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(200, errorCode, 0));
    }

    @Override
    public final void onAccountsLoaded(final AccountListTask task, final List infoList) {
        // updates is assigned before the message is sent, so the list is already in place when
        // message 100 is handled.
        this.activity.updates = infoList;
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(100));
    }

}
