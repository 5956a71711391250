/*
 * If the fragment's activity is not finishing, subscribes the fragment's content observer to
 * library commits, refreshes according to needsRefresh, clears that flag and updates item sizes.
 */
package com.ralverio.psstore.ui.library;

import android.app.Activity;
import android.net.Uri;

final class RegisterObserverRunnable implements Runnable {
    final LocalLibraryFragment owner;

    RegisterObserverRunnable(LocalLibraryFragment _owner) {
        owner = _owner;
    }

    @Override
    public final void run() {
        Activity activity = owner.getActivity();
        if (!activity.isFinishing()) {
            activity.getContentResolver().registerContentObserver(Uri.parse("content://com.ralverio.psstore.lib.db/commit/"), true, owner.contentObserver);
            // needsRefresh is set when the pre-info dialog was launched, and it picks
            // re-registering observers over a full onLibraryChanged.
            if (!owner.needsRefresh) {
                owner.onLibraryChanged();
            } else {
                owner.registerContentObservers();
            }
            owner.needsRefresh = false;
            owner.updateAllSizes();
        }
    }
}
