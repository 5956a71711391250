/*
 * Click handler for a row's download button that looks up the row's DownloadItem and hands it to
 * DownloadListActivity.submitItemTask.
 */
package com.ralverio.psstore.ui.store;

import android.view.View;

final class DownloadButtonClickListener implements View.OnClickListener {
    final DownloadItemViewHolder holder;
    final DownloadListActivity activity;

    DownloadButtonClickListener(DownloadItemViewHolder holder, DownloadListActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time, so a recycled holder gives the row it was last bound
        // to.
        DownloadItem item = (DownloadItem) this.holder.adapter.getItem(this.holder.position);
        DownloadListActivity.submitItemTask(this.holder.activity, item);
    }
}
