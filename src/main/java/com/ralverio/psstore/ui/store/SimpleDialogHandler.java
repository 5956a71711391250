/*
 * View command bound to an activity with a null second argument; on any result it only records a
 * completion mark through the logger.
 */
package com.ralverio.psstore.ui.store;

import android.app.Activity;

import com.ralverio.psstore.ui.framework.cmd.ViewCommand;
import com.ralverio.psstore.util.Logger;

final class SimpleDialogHandler extends ViewCommand {

    public SimpleDialogHandler(Activity target) {
        super(target, null);
    }

    @Override
    public final void onResult(int result) {
        Object[] args = new Object[] { result };
        Logger.markDone();
    }
}
