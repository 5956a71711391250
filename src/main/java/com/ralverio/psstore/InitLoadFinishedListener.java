/*
 * Completes initialization when the library load reports back: it finishes the loader message and
 * calls finishWithResult with -1, the value of Activity.RESULT_OK.
 */
package com.ralverio.psstore;

import com.ralverio.psstore.ui.library.db.AbsDBService;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.Message2;

/**
 * <p>Continues initialization once the library contents have been loaded.</p>
 */
final class InitLoadFinishedListener implements AbsDBService.OnLoadFinished {
    final InitApplicationActivity activity;
    final Message2 loader;
    final InitState state;

    InitLoadFinishedListener(InitApplicationActivity activity, Message2 loader, InitState state) {
        this.activity = activity;
        this.loader = loader;
        this.state = state;
    }

    @Override
    public final void onLoadFinished(Object result) {
        Logger.markStep();
        loader.finish();
        activity.finishWithResult(-1);
    }
}
