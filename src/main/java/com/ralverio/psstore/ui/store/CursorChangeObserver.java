/*
 * On each content change, hands DownloadTracker.handleCursorChange the cursor and timestamp last
 * stored through setCursor, plus this observer itself, so the tracker does all the work.
 */
package com.ralverio.psstore.ui.store;

import android.database.Cursor;
import android.os.Handler;

final class CursorChangeObserver extends BaseCursorObserver {

    final DownloadTracker owner2;

    CursorChangeObserver(DownloadTracker owner, Handler handler) {
        super(owner, handler);
        this.owner2 = owner;
    }

    @Override
    public final void onChange(boolean selfChange) {
        Cursor c = getCursor();
        long currentTimestamp = getTimestamp();
        DownloadTracker.handleCursorChange(owner2, c, currentTimestamp, this);
    }
}
