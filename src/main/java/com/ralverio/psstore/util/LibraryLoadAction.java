/*
 * Once the library database service is ready, queries all its tables for rows with enable=1 and
 * passes the given OnLoadFinished callback along to receive the result.
 */
package com.ralverio.psstore.util;

import com.ralverio.psstore.ui.library.db.AbsDBService.OnLoadFinished;
import com.ralverio.psstore.ui.library.db.LibraryDBService;
import com.ralverio.psstore.ui.library.db.ServiceReadyCallback;

/**
 * サービスが構築された際に
 * {@link LibraryDBService}のコンテキスト値の取得処理を行う
 */
final class LibraryLoadAction implements ServiceReadyCallback {
    private final OnLoadFinished callback;

    public LibraryLoadAction(OnLoadFinished callback) {
        this.callback = callback;
    }

    @Override
    public void onServiceReady(LibraryDBService service) {
        Logger.markStep();
        // 有効なコンテントのみを取得する(enable=1)
        service.getValuesFromAllTable(null, null, "enable=1",
                callback);
    }

}
