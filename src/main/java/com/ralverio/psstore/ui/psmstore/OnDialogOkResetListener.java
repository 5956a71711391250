/*
 * Dialog button listener that calls handleBack on its StoreBrowserController whichever button was
 * pressed, just as the back key does.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.DialogInterface;

final class OnDialogOkResetListener implements DialogInterface.OnClickListener {
    final StoreBrowserController  owner;

    OnDialogOkResetListener(StoreBrowserController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        StoreBrowserController controller = owner;
        controller.handleBack();
    }
}
