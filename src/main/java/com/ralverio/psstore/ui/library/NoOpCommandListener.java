/*
 * Command listener that ignores start, result and stop events, for database service calls that
 * need no feedback.
 */
package com.ralverio.psstore.ui.library;

import com.ralverio.psstore.ui.library.db.AbsDBService;

final class NoOpCommandListener implements AbsDBService.CommandEvent {
    final LocalLibraryFragment owner;

    NoOpCommandListener(LocalLibraryFragment _owner) {
        owner = _owner;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onLoadFinished(Object loader) {
    }

    @Override
    public final void onStop() {
    }
}
