/*
 * OK button handler for the update notice. It cancels the dialog, then calls agreeAndFinish to
 * return RESULT_OK and store the agreement.
 */
package com.ralverio.psstore.ui.psmui;

import android.app.Dialog;
import android.view.View;

import com.ralverio.psstore.util.Logger;

/**
 * OKボタンを押したときに呼ばれるリスナ。
 */
final class OkClickListener implements View.OnClickListener {
    final PsmUpdateNotice notice;
    final Dialog dialog;
    /**
     * コンストラクタ。
     */
    OkClickListener(final PsmUpdateNotice notice, final Dialog dialog) {
        this.notice = notice;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        Logger.markStep();
        // cancel() also fires the dialog's cancel listener, NoticeCancelListener. That listener
        // finishes only if the activity is not already finishing, so the two paths do not finish
        // twice.
        this.dialog.cancel();
        this.notice.agreeAndFinish();
    }

}
