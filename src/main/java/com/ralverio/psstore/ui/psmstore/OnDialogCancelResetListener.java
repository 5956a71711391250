/*
 * Dialog cancel listener that calls handleBack on its StoreBrowserController, the same call the
 * fragment makes for the back key.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.DialogInterface;

final class OnDialogCancelResetListener implements DialogInterface.OnCancelListener {
    final StoreBrowserController  owner;

    OnDialogCancelResetListener(StoreBrowserController controller) {
        owner = controller;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        StoreBrowserController controller = owner;
        controller.handleBack();
    }
}
