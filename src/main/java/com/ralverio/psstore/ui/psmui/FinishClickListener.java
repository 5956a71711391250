/*
 * On any dialog button click, finishes the UpdateDownloadCallback owner's activity. Which button
 * was pressed is not checked.
 */
package com.ralverio.psstore.ui.psmui;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
    final UpdateDownloadCallback owner;

    FinishClickListener(final UpdateDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.owner.activity.finish();
    }

}
