package com.ralverio.psstore.ui.main;

import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;

/**
 * A delayed task that hands its key back to the task manager when it runs.
 */
final class CallbackTask extends CacheKey {

    /** The MainPresenter which owns the class. */
    final MainPresenter owner;

    /** The task manager that receives the key when the task is run. */
    final DelayedTaskManager callback;

    /**
     * The constructor for the CallbackTask class.
     * 
     * @param presenter
     *            The controlling MainPresenter.
     * @param actionName
     *            The action name of the delayed call.
     * @param mgr
     *            The DelayedTaskManager that receives the key.
     */
    CallbackTask(MainPresenter presenter, String actionName,
            DelayedTaskManager mgr) {
        super(actionName);
        owner = presenter;
        callback = mgr;
    }

    /**
     * Runs when the cache evicts this key; the superclass eviction happens first, then the key
     * goes back to the task manager.
     */
    @Override
    public final void onEvict() {
        super.onEvict();
        // The same manager passed to the constructor receives the key, so it must be non-null when
        // the task runs.
        callback.dismiss(getKey());
    }
}
