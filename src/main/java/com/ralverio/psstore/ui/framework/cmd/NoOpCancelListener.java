/*
 * Cancel listener that ignores the event; DialogFactory exposes one as its default.
 */
package com.ralverio.psstore.ui.framework.cmd;

import android.content.DialogInterface;

final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
