/*
 * Command listener for DownloadActivity2 that adds two steps to the logging base class. When any
 * command starts and the activity's request code equals one specific value, it returns result code
 * 0 carrying that code. When a LoadVersionFileCommand fails and the item already has a version, it
 * still reports a P2 download-started event.
 */
package com.ralverio.psstore.ui.psmui;

import android.content.Intent;

import com.ralverio.psstore.ui.framework.cmd.ActivityCommand;
import com.ralverio.psstore.ui.framework.cmd.LoggingCommandListener;

import unnamed.LoadVersionFileCommand;
import unnamed.P2DownloadEvents;

final class DownloadErrorCallback extends LoggingCommandListener {
    final DownloadActivity2 downloadActivity;

    DownloadErrorCallback(final DownloadActivity2 downloadActivity) {
        this.downloadActivity = downloadActivity;
    }

    @Override
    public final void onCommandStart(final ActivityCommand cmd) {
        super.onCommandStart(cmd);
        final int errorCode = this.downloadActivity.getRequestCode();
        // The request code is passed through unchanged as detailed_error_code with result 0
        // (Activity.RESULT_CANCELED). Any other code does nothing here.
        if (errorCode == -2146955106) {
            final Intent intent = new Intent();
            intent.putExtra("detailed_error_code", errorCode);
            this.downloadActivity.returnResult(0, intent);
        }
    }

    @Override
    public final void onCommandFailed(final ActivityCommand cmd) {
        super.onCommandFailed(cmd);
        if (cmd instanceof LoadVersionFileCommand) {
            // The spec of a LoadVersionFileCommand is cast to DownloadItem. The version is read
            // only when isVersionLoaded is true, because getVersionFile would otherwise return
            // null.
            final DownloadItem item = (DownloadItem)cmd.getSpec();
            if (item.isVersionLoaded() == true) {
                P2DownloadEvents.trackP2DownloadStarted(item.getVersionFile().getVersion());
            }
        }
    }
}
