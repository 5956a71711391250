package com.ralverio.psstore.util;

import android.app.Dialog;

/**
 * SparseArray の要素クラス
 */
final class DialogEntry {
    /** ダイアログID */
    public int dialogId;
    /** ダイアログ */
    public Dialog dialog;

    /**
     * 単体作成
     * 
     * @param dialogId Dialog id
     * @param dialog Dialog
     */
    public DialogEntry(int dialogId, Dialog dialog) {
        // The id is kept next to the dialog so that owned dialogs can be removed through
        // Activity.removeDialog.
        this.dialogId = dialogId;
        this.dialog = dialog;
    }
}
