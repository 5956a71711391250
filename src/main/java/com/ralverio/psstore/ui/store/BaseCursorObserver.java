/*
 * Keeps the cursor a content observer watches together with a timestamp; setCursor replaces both
 * at once, so a subclass reading them in onChange sees a pair set by one call.
 */
package com.ralverio.psstore.ui.store;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

class BaseCursorObserver extends ContentObserver {

    private Cursor cursor;
    private long timestamp;
    final DownloadTracker owner;

    public BaseCursorObserver(DownloadTracker owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    public final Cursor getCursor() {
        return cursor;
    }

    public final void setCursor(Cursor value, long newTimestamp) {
        cursor = value;
        timestamp = newTimestamp;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
