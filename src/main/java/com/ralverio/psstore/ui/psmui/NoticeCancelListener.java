/*
 * When the update notice dialog is cancelled, logs a step and finishes PsmUpdateNotice unless it
 * is already finishing. Unlike the OK path, no agreement is recorded and no result is set here.
 */
package com.ralverio.psstore.ui.psmui;

import android.content.DialogInterface;

import com.ralverio.psstore.util.Logger;

/**
 * ダイアログがキャンセルされたときのリスナ。
 */
final class NoticeCancelListener implements DialogInterface.OnCancelListener {
    final PsmUpdateNotice notice;

    /**
     * コンストラクタ。
     */
    NoticeCancelListener(final PsmUpdateNotice notice) {
        this.notice = notice;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        Logger.markStep();
        this.notice.finishIfNotFinishing();
    }

}
