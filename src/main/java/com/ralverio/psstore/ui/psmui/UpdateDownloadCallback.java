/*
 * Receives the content length for an update and either starts the update confirmation with it or
 * shows an error dialog. toErrorCode maps the error code to a message id, where 0 means success.
 * On error, both the button path and the cancel path finish the activity.
 */
package com.ralverio.psstore.ui.psmui;

import com.ralverio.psstore.util.ContentLengthCallback;

import unnamed.UpdateItem;

final class UpdateDownloadCallback implements ContentLengthCallback {
    final PsmApplicationUpdateCheckActivity activity;
    final UpdateItem                        updateInfo;

    /**
     * コンストラクタ。
     */
    UpdateDownloadCallback(final PsmApplicationUpdateCheckActivity activity, final UpdateItem updateInfo) {
        this.activity = activity;
        this.updateInfo = updateInfo;
    }

    @Override
    public final void onContentLength(final long contentLength, final int errorCode) {
        final int messageId = PsmApplicationUpdateCheckActivity.toErrorCode(errorCode);
        if (messageId == 0) {
            this.activity.startUpdateConfirmation(this.updateInfo, contentLength);
        } else {
            // The listeners get this callback rather than the activity, because they reach the
            // activity through owner.activity.
            this.activity.showErrorDialog(messageId, new FinishClickListener(this), new FinishCancelListener(this), new Object[0]);
        }
    }

}
