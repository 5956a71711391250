/*
 * Runnable posted by DownloadListAdapter.refresh that calls notifyDataSetChanged on the adapter,
 * so the list redraws on the handler's thread.
 */
package com.ralverio.psstore.ui.store;

final class AdapterRefreshRunnable implements Runnable {
    final DownloadListAdapter adapter;

    AdapterRefreshRunnable(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.notifyDataSetChanged();
    }
}
