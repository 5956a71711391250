/*
 * Reports a finished background library load back to the delete dialog by asking its activity to
 * reload content; the meta result is ignored.
 */
package com.ralverio.psstore.ui.library;

import com.ralverio.psstore.ui.library.db.AbsDBService;

/* package */final class DeleteLoadListener implements AbsDBService.OnLoadFinished {
    final DeleteDialog deleteDialog;

    /* package */DeleteLoadListener(DeleteDialog deleteDialog) {
        this.deleteDialog = deleteDialog;
    }

    /**
     * Load完了通知イベント
     * 
     * @param meta 更新結果
     */
    @Override
    public final void onLoadFinished(Object meta) {
        deleteDialog.refreshContent();
    }
}
