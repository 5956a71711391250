package com.ralverio.psstore.ui.main;

import com.ralverio.psstore.ui.library.db.AbsDBService;

/**
 * Saves the contents check result, then passes it on to the parent callback.
 */
final class ContentsCheckCallback implements AbsDBService.OnLoadFinished {

    /** The parent DBReadyCallback. */
    final DBReadyCallback parent;

    /**
     * The constructor for the ContentsCheckCallback.
     * 
     * @param listener
     *            The parent DBReadyCallback.
     */
    ContentsCheckCallback(DBReadyCallback listener) {
        parent = listener;
    }

    /**
     * Anything other than a Boolean, including null, counts as false for the swipe override.
     */
    @Override
    public final void onLoadFinished(Object data) {
        // The null check is redundant, since instanceof is already false for null.
        if ((data != null) && (data instanceof Boolean)) {
            parent.owner.swipeEnabledOverride = ((Boolean) data).booleanValue();
        } else {
            parent.owner.swipeEnabledOverride = false;
        }
        // The raw data is forwarded unchanged, even when it is not a Boolean; a null callback only
        // skips forwarding.
        if (parent.callback != null) {
            parent.callback.onLoadFinished(data);
        }
    }
}
