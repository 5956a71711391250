/*
 * Passes a finished load on to a ListResultCallback, casting the result to ArrayList; with no
 * listener the result is dropped, and a non-list result fails the cast.
 */
package com.ralverio.psstore.util;

import com.ralverio.psstore.ui.library.db.AbsDBService.OnLoadFinished;

import java.util.ArrayList;

/**
 * ロードが終了したら{@link ListResultCallback}へデータを連携させる
 */
final class LoadFinishedForwarder implements OnLoadFinished {
    private final ListResultCallback listener;

    public LoadFinishedForwarder(ListResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadFinished(Object obj) {
        Logger.markStep();
        if (listener != null) {
            this.listener.onListLoaded((ArrayList) obj);
        }
    }
}
