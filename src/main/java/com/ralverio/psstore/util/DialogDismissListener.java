/*
 * Removes a dialog from its DialogManager when the dialog is dismissed; DialogManager.register
 * installs one of these per dialog.
 */
package com.ralverio.psstore.util;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Dialogに登録されるイベントで，ダイアログ終了時に登録を解除する
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
    /**
     * マネージャを記録しておく
     */
    final DialogManager manager;

    /**
     * 単体作成
     * 
     * @param manager Listenerにぶら下がるDialogManager
     */
    DialogDismissListener(DialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The cast assumes the dismissed interface is a Dialog, which holds for dialogs registered
        // through DialogManager.
        this.manager.unregister((Dialog) dialog);
    }
}
