/*
 * Dialog key listener that consumes only the search key by returning true; every other key gets
 * false and keeps its normal handling.
 */
package com.ralverio.psstore.ui.store;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MenuKeyListener implements DialogInterface.OnKeyListener {
    final DownloadProgressActivity activity;

    MenuKeyListener(DownloadProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
