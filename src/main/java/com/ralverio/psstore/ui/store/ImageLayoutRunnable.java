/*
 * Makes a row's thumbnail square by giving it LinearLayout params with width and height both set
 * to the image's current height, so a 96 px tall image becomes 96 by 96.
 */
package com.ralverio.psstore.ui.store;

import android.widget.LinearLayout;

final class ImageLayoutRunnable implements Runnable {
    final DownloadItemViewHolder holder;
    final DownloadListActivity activity;

    ImageLayoutRunnable(DownloadItemViewHolder holder, DownloadListActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final void run() {
        holder.image.setLayoutParams(new LinearLayout.LayoutParams(holder.image.getHeight(), holder.image.getHeight()));
    }
}
