/*
 * Click listener that ignores every click; DialogFactory uses it when an alert dialog has no
 * positive listener.
 */
package com.ralverio.psstore.ui.framework.cmd;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dlg, int whichButton) {
    }
}
