/*
 * Watches library database changes for one contentId, ignoring selfChange. On each change it
 * queues a reload of that row through ContentLoader, and ConvertViewUpdater binds the result to
 * the visible item.
 */
package com.ralverio.psstore.ui.library;

import android.database.ContentObserver;
import android.os.Handler;

import com.ralverio.psstore.util.Logger;

final class LibraryContentObserver extends ContentObserver {
    final LocalLibraryFragment owner;
    String contentId;

    public LibraryContentObserver(LocalLibraryFragment _owner, Handler handler, String _contentId) {
        super(handler);
        owner = _owner;
        contentId = _contentId;
    }

    @Override
    public final void onChange(boolean selfChange) {
        Logger.markStep();
        ConvertViewUpdater updater = new ConvertViewUpdater(this);
        ContentLoader loader = new ContentLoader(this, updater);
        owner.libraryDb.enqueue(1, loader);
    }
}
