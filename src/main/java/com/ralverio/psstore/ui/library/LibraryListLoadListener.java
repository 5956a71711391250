/*
 * Handles a fresh load of the whole library list. It feeds the rows to the adapter factory and
 * records whether anything is shown, then reapplies view mode and sort, refreshes the adapter and
 * registers observers.
 */
package com.ralverio.psstore.ui.library;

import android.content.ContentValues;

import com.ralverio.psstore.ui.library.db.AbsDBService;
import com.ralverio.psstore.util.DownloadFileUtil;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;

import java.util.ArrayList;

final class LibraryListLoadListener implements AbsDBService.OnLoadFinished {
    final LocalLibraryFragment owner;

    LibraryListLoadListener(LocalLibraryFragment _owner) {
        owner = _owner;
    }

    @Override
    public final void onLoadFinished(Object loader) {
        ArrayList<ContentValues> contents = (ArrayList) loader;
        boolean changed = false;
        if (owner.adapterFactory == null) {
            Logger.markStep();
            return;
        } else if (!owner.adapterFactory.getTitleIds().equals(LibraryDataSet.collectTitleIds(contents))) {
            changed = true;
        }
        if (owner.adapterFactory.load(contents)) {
            owner.hasContent = true;
            // The low-storage warning is shown only while GlobalState is not paused, and showing
            // it sets paused, so it does not repeat until the flag is cleared.
            if (!GlobalState.isPaused()) {
                GlobalState.setPaused(true);
                DownloadFileUtil.warnLowStorage(owner.getActivity());
            }
        } else {
            owner.hasContent = false;
        }
        // The adapter is rebuilt only when setListMode returns false and the title ids changed.
        if (!owner.setListMode(owner.isListMode) && changed) {
            owner.updateAdapter();
        }
        owner.setSortType(owner.sortType);
        owner.adapter.notifyDataSetChanged();
        owner.registerContentObservers();
    }
}
