/*
 * Refreshes one visible library item after its database row changes. It takes the first loaded
 * row, finds the on-screen view tagged with the observer's contentId in whichever of the list or
 * grid is active, and rebinds it through the adapter.
 */
package com.ralverio.psstore.ui.library;

import android.content.ContentValues;
import android.view.View;

import com.ralverio.psstore.ui.library.db.AbsDBService;
import com.ralverio.psstore.util.Logger;

import java.util.ArrayList;

final class ConvertViewUpdater implements AbsDBService.OnLoadFinished {
    final LibraryContentObserver observer;

    ConvertViewUpdater(LibraryContentObserver _observer) {
        observer = _observer;
    }

    @Override
    public final void onLoadFinished(Object loader) {
        Logger.markStep();
        // Without an adapter there is nothing to bind to, so the result is dropped.
        if (observer.owner.adapter == null) {
            Logger.markStep();
            return;
        }
        ArrayList list = (ArrayList) loader;
        // A null or empty result leaves the screen unchanged, and only the first row is ever used.
        if (list != null && list.size() != 0) {
            ContentValues values = (ContentValues) list.get(0);
            View convertView = null;
            if (observer.owner.isListMode) {
                if (observer.owner.listView == null) {
                    Logger.markStep();
                } else {
                    convertView = observer.owner.listView.findViewWithTag(ViewTagKeys.convertViewTag(observer.contentId));
                    String message = "get convertView from List : " + convertView;
                    Logger.markStep();
                }
            } else if (observer.owner.gridView == null) {
                Logger.markStep();
            } else {
                convertView = observer.owner.gridView.findViewWithTag(ViewTagKeys.convertViewTag(observer.contentId));
                String message = "get convertView from Grid : " + convertView;
                Logger.markStep();
            }
            // convertView is still null here when the active view is missing or no child carries
            // the tag; the third argument is true in grid mode.
            observer.owner.adapter.bindItem(convertView, values, !observer.owner.isListMode);
        }
    }
}
