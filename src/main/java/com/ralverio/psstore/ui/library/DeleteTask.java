/*
 * Deletes one title's download data off the UI thread through GameDownloadManager. Then, back on
 * the UI thread in onPostExecute, it makes the dialog's activity reload its content.
 */
package com.ralverio.psstore.ui.library;

import android.os.AsyncTask;

import com.ralverio.psstore.ui.download.GameDownloadManager;
import com.ralverio.psstore.util.Logger;

/**
 * データ削除非同期タスク
 */
/* package */final class DeleteTask extends AsyncTask<String, Void, Void> {
    private DeleteDialog deleteDialog;

    /**
     * コンストラクタ
     */
    public DeleteTask(DeleteDialog dialog) {
        deleteDialog = dialog;
    }

    /**
     * 指定タイトルのダウンロードデータを削除
     */
    @Override
    protected final Void doInBackground(String... titleId) {
        // Only the first title id is used; with no ids nothing is deleted, yet onPostExecute still
        // refreshes.
        if(titleId != null && titleId.length > 0) {
            Logger.markStep();
            GameDownloadManager.getInstance().deleteDownload(
                    deleteDialog.activity, titleId[0]);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        deleteDialog.refreshContent();
    }
}
