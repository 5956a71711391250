/*
 * Tracks open dialogs by id in a SparseArray so they can all be closed together. register stores
 * an entry and installs a DialogDismissListener, which calls unregister when the dialog closes.
 * dismissAll closes every tracked dialog and empties the table, while clear only empties it.
 */
package com.ralverio.psstore.util;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;

/**
 * ダイアログを管理するクラスです．
 */
public class DialogManager {
    protected static final String logTag = DialogManager.class
            .getSimpleName();

    /** 保持するダイアログ情報 */
    private SparseArray dialogs = new SparseArray();

    /**
     * 全てのダイアログを終了する．
     * ダイアログのダイアログIDを一緒に保持するため，明確に全て削除可能
     */
    public final void dismissAll() {
        final int length = this.dialogs.size();
        for (int i = 0; i < length; i++) {
            final DialogEntry entry = (DialogEntry) this.dialogs.valueAt(i);
            Logger.markStep();
            // Activityに追加されたダイアログではないか
            Activity activity1 = (Activity) entry.dialog.getOwnerActivity();
            // A dialog with an owner activity is removed through that activity by its id; others
            // are dismissed directly.
            if (activity1 == null) {
                entry.dialog.dismiss();
            } else {
                activity1.removeDialog(entry.dialogId);
            }
        }
        // Clear
        this.dialogs.clear();
    }

    /**
     * ダイアログを登録する．
     * 
     * @param dialogId ダイアログID
     * @param dialog 登録対象のダイアログ
     */
    public final void register(int dialogId, Dialog dialog) {
        if (dialog == null) {
            Logger.markStep();
            return;
        }
        Logger.markStep();
        // 自身に終了時の通知登録する
        dialog.setOnDismissListener(new DialogDismissListener(this));
        // 要素を保持する
        DialogEntry entry = new DialogEntry(dialogId, dialog);
        // put replaces any entry with the same id, so the earlier dialog is no longer tracked.
        this.dialogs.put(dialogId, entry);
    }

    /**
     * ダイアログ登録を解除する
     * 
     * @param dialog  登録対象のダイアログ
     */
    public final void unregister(Dialog dialog) {
        if (dialog == null) {
            Logger.markStep();
            return;
        }
        Logger.markStep();
        // SparseArrayのインデックスを削除
        final int length = this.dialogs.size();
        // Searches by identity because only the Dialog is known here; the first matching entry is
        // removed.
        for (int i = 0; i < length; i++) {
            final DialogEntry entry = (DialogEntry) this.dialogs.valueAt(i);
            if (entry.dialog == dialog) {
                this.dialogs.remove(entry.dialogId);
                return;
            }
        }
    }

    /**
     * 登録済みのダイアログ情報をクリアする
     */
    public final void clear() {
        // Unlike dismissAll, the dialogs themselves stay open.
        this.dialogs.clear();
    }
}
