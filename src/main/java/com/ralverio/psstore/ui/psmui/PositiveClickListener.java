/*
 * Forwards a click on the positive button to the MessageDialog's positiveListener, after logging a
 * step. It passes the dialog itself and BUTTON_POSITIVE. The dialog is not dismissed here, so the
 * listener has to do that if needed.
 */
package com.ralverio.psstore.ui.psmui;

import android.content.DialogInterface;
import android.view.View;

import com.ralverio.psstore.util.Logger;

/**
 * 肯定ボタン(OK)押下時のリスナ。
 */
final class PositiveClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    /**
     * コンストラクタ。
     * @param dialog ダイアログクラス
     */
    PositiveClickListener(final MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        Logger.markStep();
        if (this.dialog.positiveListener != null) {
            this.dialog.positiveListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
