/*
 * Content observer that hands every change notification, delivered on the given handler, to
 * LocalLibraryFragment.onLibraryChanged, which queues a reload of the enabled library items.
 */
package com.ralverio.psstore.ui.library;

import android.database.ContentObserver;
import android.os.Handler;

import com.ralverio.psstore.util.Logger;

final class LibraryChangeObserver extends ContentObserver {
    final LocalLibraryFragment fragment;

    LibraryChangeObserver(LocalLibraryFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public final void onChange(boolean selfChange) {
        Logger.markStep();
        fragment.onLibraryChanged();
    }
}
