/*
 * Finishes PsmApplicationUpdateCheckActivity whenever the attached dialog is cancelled; the dialog
 * itself is not dismissed here.
 */
package com.ralverio.psstore.ui.psmui;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnCancelListener {
    final PsmApplicationUpdateCheckActivity activity;

    ExitCancelListener(final PsmApplicationUpdateCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        this.activity.finish();
    }
}
