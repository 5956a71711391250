/*
 * Locks pager swiping when the task manager prepares, and on finish, once no items remain,
 * restores swiping to what MainPresenter.isSwipeEnabled allows. Both hooks find the presenter
 * through GlobalState and do nothing when none is registered.
 */
package com.ralverio.psstore.ui.main;

import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.GlobalState;

public final class PageSwipeStateListener extends DelayedTaskManager {

    @Override
    protected final void onPrepare() {
        super.onPrepare();
        MainPresenter presenter = GlobalState.getMainScreen();
        if (presenter != null) {
            presenter.disableSwipe();
        }
    }

    @Override
    protected final void onFinish() {
        super.onFinish();
        MainPresenter presenter = GlobalState.getMainScreen();
        // While items are still queued, swiping stays locked.
        if (presenter != null && !hasItems()) {
            presenter.enableSwipe();
        }
    }
}
