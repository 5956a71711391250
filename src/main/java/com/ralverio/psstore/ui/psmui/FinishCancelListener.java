/*
 * On dialog cancel, finishes the activity held by the owning UpdateDownloadCallback, which it
 * reaches through the owner's activity field.
 */
package com.ralverio.psstore.ui.psmui;

import android.content.DialogInterface;

final class FinishCancelListener implements DialogInterface.OnCancelListener {
    final UpdateDownloadCallback owner;

    FinishCancelListener(final UpdateDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        this.owner.activity.finish();
    }

}
