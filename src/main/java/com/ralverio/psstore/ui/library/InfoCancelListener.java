/*
 * Cancel listener for the error dialog raised by InfoDialog.openDeveloperSite; it takes no action,
 * so cancelling leaves the info dialog as it is.
 */
package com.ralverio.psstore.ui.library;

import android.content.DialogInterface;

/* package */final class InfoCancelListener implements DialogInterface.OnCancelListener {
    final InfoDialog dialog;

    /* package */InfoCancelListener(InfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
