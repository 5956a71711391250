/*
 * Wraps notifyDataSetChanged on a PreviewAdapter in a Runnable, so that PreviewAdapter.postRefresh
 * can queue the refresh on its Handler instead of running it inline.
 */
package com.ralverio.psstore.ui.psmui;

/**
 * {@link PreviewAdapter#postRefresh()} で呼び出すためのランナブル。
 */
final class AdapterRefreshRunnable implements Runnable {
    final PreviewAdapter adapter;

    AdapterRefreshRunnable(final PreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.adapter.notifyDataSetChanged();
    }
}
