/*
 * Load listener that discards the result, for database requests whose outcome needs no handling.
 */
package com.ralverio.psstore.ui.library;

import com.ralverio.psstore.ui.library.db.AbsDBService;

final class NoOpLoadListener implements AbsDBService.OnLoadFinished {
    final LocalLibraryFragment owner;

    NoOpLoadListener(LocalLibraryFragment _owner) {
        owner = _owner;
    }

    @Override
    public final void onLoadFinished(Object loader) {
    }
}
