/*
 * Wraps a DownloadEntry2 for the list adapter and receives its thumbnail load result. Both
 * onLoaded callbacks record the outcome in imageState and imageRef, then ask the adapter to
 * refresh, so DownloadItemViewHolder.bind redraws the row with the bitmap or the missing icon.
 */
package com.ralverio.psstore.ui.store;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.ralverio.psstore.util.Logger;

import java.lang.ref.SoftReference;

import unnamed.ImageCallback;

final class DownloadItem implements ImageCallback {
    final DownloadListActivity activity;
    public DownloadEntry2 entry = null;
    // 0: not requested, 1: loading, 2: failed, 3: loaded
    public int imageState = 0;
    /**
     * A soft reference, so the bitmap can be reclaimed under memory pressure; bind treats a
     * cleared reference in state 3 like state 0 and loads the image again.
     */
    public SoftReference imageRef = null;

    public DownloadItem(DownloadListActivity activity, DownloadEntry2 entry) {
        this.activity = activity;
        this.entry = entry;
    }

    private void refreshAdapter() {
        if (activity.itemAdapter != null) {
            activity.itemAdapter.refresh();
        } else {
            Logger.markDone();
        }
    }

    @Override
    public final void onLoaded(int handle, Bundle bundle, int state) {
        // Once the activity is finishing, results are dropped and no refresh is posted.
        if (activity.isFinishing()) {
            Logger.markDone();
            return;
        }

        imageRef = null;
        imageState = 2;
        refreshAdapter();
    }

    @Override
    public final void onLoaded(int handle, Bundle bundle, Bitmap bitmap) {
        if (activity.isFinishing()) {
            Logger.markDone();
        } else if (handle != -1) {
            if (bitmap == null) {
                imageRef = null;
                imageState = 2;
            } else {
                imageRef = new SoftReference(bitmap);
                imageState = 3;
            }
            refreshAdapter();
        }
    }
}
