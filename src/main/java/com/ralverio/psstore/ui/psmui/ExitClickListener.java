/*
 * Finishes PsmApplicationUpdateCheckActivity when a dialog button is clicked. The which argument
 * is ignored, so every button exits.
 */
package com.ralverio.psstore.ui.psmui;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final PsmApplicationUpdateCheckActivity activity;

    ExitClickListener(final PsmApplicationUpdateCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.activity.finish();
    }

}
