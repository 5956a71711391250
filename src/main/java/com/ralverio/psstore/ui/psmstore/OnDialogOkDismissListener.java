/*
 * Dialog button listener that asks its StoreBrowserController to refresh its view, whichever
 * button was pressed; the controller is fixed at construction.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.DialogInterface;

final class OnDialogOkDismissListener implements DialogInterface.OnClickListener {
    final StoreBrowserController  owner;

    OnDialogOkDismissListener(StoreBrowserController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        StoreBrowserController controller = owner;
        controller.refreshView();
    }
}
