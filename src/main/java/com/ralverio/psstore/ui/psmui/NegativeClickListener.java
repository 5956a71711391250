/*
 * Forwards a click on the negative button to the MessageDialog's negativeListener, after logging a
 * step. It passes the dialog itself and BUTTON_NEGATIVE. The dialog is not dismissed here, so the
 * listener has to do that if needed.
 */
package com.ralverio.psstore.ui.psmui;

import android.content.DialogInterface;
import android.view.View;

import com.ralverio.psstore.util.Logger;

/**
 * 否定ボタン(Cancel)押下時のリスナ。
 */
final class NegativeClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    /**
     * コンストラクタ。
     * @param dialog ダイアログクラス
     */
    NegativeClickListener(final MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        Logger.markStep();
        if (this.dialog.negativeListener != null) {
            this.dialog.negativeListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
