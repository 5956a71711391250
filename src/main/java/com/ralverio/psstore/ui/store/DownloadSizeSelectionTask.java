/*
 * Deferred handling of a click in the mobile download size dialog, run through CacheKey's onEvict.
 * Depending on the clicked view it stores a size setting, updates the two options and dismisses
 * the dialog, then removes its own key from the queue.
 */
package com.ralverio.psstore.ui.store;

import android.view.View;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.DownloadFileUtil;

final class DownloadSizeSelectionTask extends com.ralverio.psstore.util.CacheKey {
    final DownloadSizeClickListener clickListener;
    final View view;
    final DelayedTaskManager queue;

    DownloadSizeSelectionTask(DownloadSizeClickListener clickListener, View view, DelayedTaskManager queue) {
        this.clickListener = clickListener;
        this.view = view;
        this.queue = queue;
    }

    @Override
    public final void onEvict() {
        super.onEvict();
        switch (view.getId()) {
            // The small option stores 1 and the default option stores 0 through DownloadFileUtil.
            // In both cases the other option is checked and the clicked one unchecked, and after
            // dismissal the size listener, if set, is told.
            case R.id.mobile_download_small_size:
                clickListener.dialog.defaultSizeOption.setChecked(true);
                clickListener.dialog.smallSizeOption.setChecked(false);
                DownloadFileUtil.setMobileDownloadMaxSize(clickListener.dialog.getContext(), 1);
                clickListener.dialog.dismiss();
                if (clickListener.dialog.sizeListener != null) {
                    clickListener.dialog.sizeListener.onSizeSelected();
                }
                break;
            case R.id.mobile_download_default_size:
                clickListener.dialog.defaultSizeOption.setChecked(false);
                clickListener.dialog.smallSizeOption.setChecked(true);
                DownloadFileUtil.setMobileDownloadMaxSize(clickListener.dialog.getContext(), 0);
                clickListener.dialog.dismiss();
                if (clickListener.dialog.sizeListener != null) {
                    clickListener.dialog.sizeListener.onSizeSelected();
                }
                break;
            // Cancel only dismisses; no setting is stored and the listener is not called.
            case R.id.cancel_button:
                clickListener.dialog.dismiss();
                break;
        }
        // Any other view id skips the switch but still reaches this removal.
        queue.dismiss(getKey());
    }
}
