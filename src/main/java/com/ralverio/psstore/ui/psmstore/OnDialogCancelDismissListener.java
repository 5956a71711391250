/*
 * Dialog cancel listener that asks its StoreBrowserController to refresh its view; the controller
 * is fixed when the listener is constructed.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.DialogInterface;

final class OnDialogCancelDismissListener implements DialogInterface.OnCancelListener {
    final StoreBrowserController  owner;

    OnDialogCancelDismissListener(StoreBrowserController controller) {
        owner = controller;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        StoreBrowserController controller = owner;
        controller.refreshView();
    }
}
