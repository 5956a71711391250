/*
 * Negative-button listener for the error dialog raised by InfoDialog.openDeveloperSite; pressing
 * that button takes no further action here.
 */
package com.ralverio.psstore.ui.library;

import android.content.DialogInterface;

/* package */final class InfoNegativeListener implements DialogInterface.OnClickListener {
    final InfoDialog dialog;

    /* package */InfoNegativeListener(InfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
