/*
 * Reacts to command events for the download list activity. Commands 1001 and 1002 rebuild the
 * layout. Any other started command fills the adapter from the model's available and purchased
 * lists and switches between the list and the empty-result view. A failed SigninCommand also
 * rebuilds the layout.
 */
package com.ralverio.psstore.ui.store;

import android.view.View;

import com.ralverio.psstore.ui.framework.cmd.ActivityCommand;
import com.ralverio.psstore.ui.framework.cmd.LoggingCommandListener;
import com.ralverio.psstore.util.Logger;

import java.util.Iterator;

import unnamed.SigninCommand;

final class DownloadListEventListener extends LoggingCommandListener {
    final DownloadListActivity activity;

    DownloadListEventListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandStart(ActivityCommand e1) {
        super.onCommandStart(e1);
        switch (e1.getCommandId()) {
            case 1001:
            case 1002:
                activity.setupLayout();
                return;
            default:
                // Stops early if the activity is closing or its list controller, adapter or
                // empty-result layout is not set up yet.
                if (activity.isFinishing()) {
                    Logger.markDone();
                    return;
                }
                if (activity.listController == null || activity.itemAdapter == null || activity.noSearchResultLayout == null) {
                    Logger.markDone();
                    return;
                }
                // Both lists go into the same adapter, since setItems appends. Purchased items
                // count only when at least one is selected, and that check adds one more: 2
                // available and 3 purchased with one selected gives 2 + 1 + 3 = 6.
                int counter = 0;
                if (activity.listController.getAvailableItems().size() > 0) {
                    activity.itemAdapter.setItems(activity.listController.getAvailableItems());
                    counter += activity.listController.getAvailableItems().size();
                }
                boolean hasSelectedItems = false;
                // Stops at the first selected entry, because only its presence matters.
                Iterator iterator = activity.listController.getPurchasedItems().iterator();
                while (iterator.hasNext()) {
                    DownloadEntry2 entry = (DownloadEntry2) iterator.next();
                    if (entry.selected) {
                        hasSelectedItems = true;
                        counter = counter + 1;
                        break;
                    }
                }
                if (hasSelectedItems) {
                    activity.itemAdapter.setItems(activity.listController.getPurchasedItems());
                    counter += activity.listController.getPurchasedItems().size();
                }
                // With nothing counted, the list is hidden and the empty-result layout shown;
                // otherwise the list and its footer are shown.
                if (counter == 0) {
                    activity.noSearchResultLayout.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                    return;
                } else {
                    activity.noSearchResultLayout.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.setFooterVisible(true);
                    return;
                }
        }
    }

    @Override
    public final void onCommandEnd(ActivityCommand e1) {
        super.onCommandEnd(e1);
    }

    @Override
    public final void onCommandFailed(ActivityCommand e1) {
        super.onCommandFailed(e1);
        if (e1 instanceof SigninCommand) {
            activity.setupLayout();
        }
    }
}
