/*
 * Deletes a title's PSM directory and queues a database delete step only if the deletion succeeds;
 * if it fails, the listener is told at once with a null result.
 */
package com.ralverio.psstore.ui.library;

import android.content.Context;

import com.ralverio.psstore.ui.library.db.AbsDBService;
import com.ralverio.psstore.ui.library.db.LibraryServiceClient;

final class CheckAndLoadRunnable implements Runnable {
    final Context context;
    final String contentId;
    final AbsDBService.OnLoadFinished listener;
    final LibraryServiceClient db;

    CheckAndLoadRunnable(Context _context, String _contentId, AbsDBService.OnLoadFinished _listener, LibraryServiceClient _db) {
        context = _context;
        contentId = _contentId;
        listener = _listener;
        db = _db;
    }

    @Override
    public final void run() {
        // When the removal fails, no database work is queued, so the listener can receive null in
        // onLoadFinished.
        if (!LocalLibraryUtils.removePsmDirectory(context, contentId)) {
            if (listener != null) {
                listener.onLoadFinished(null);
            }
        } else {
            // LibraryDeleteListener receives this runnable and with it the context, contentId and
            // listener fields.
            LibraryDeleteListener deleteListener = new LibraryDeleteListener(this);
            db.enqueue(0, deleteListener);
        }
    }
}
