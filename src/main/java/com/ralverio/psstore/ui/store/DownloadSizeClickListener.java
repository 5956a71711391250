/*
 * Click handler for the mobile download size dialog that wraps the clicked view in a
 * DownloadSizeSelectionTask and adds it to the dialog's DelayedTaskManager; the result of add is
 * ignored.
 */
package com.ralverio.psstore.ui.store;

import android.view.View;

import com.ralverio.psstore.util.DelayedTaskManager;

final class DownloadSizeClickListener implements View.OnClickListener {
    final MobileDownloadSizeDialog dialog;

    DownloadSizeClickListener(MobileDownloadSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final DelayedTaskManager queue = dialog.getHelper();
        if (!queue.add(new DownloadSizeSelectionTask(this, view, queue))) {
        }
    }
}
