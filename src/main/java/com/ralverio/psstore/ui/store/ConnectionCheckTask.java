/*
 * Dialog command, built with 1100, whose execute returns 1 when NetworkUtil reports a network;
 * otherwise it shows message -2146955240 and returns 2.
 */
package com.ralverio.psstore.ui.store;

import com.ralverio.psstore.util.NetworkUtil;

import unnamed.BaseDialogCommand;

final class ConnectionCheckTask extends BaseDialogCommand {

    public ConnectionCheckTask() {
        super(1100);
    }

    @Override
    protected final int execute() {
        int result;
        if (NetworkUtil.isNetworkAvailable(this.getContext())) {
            result = 1;
        } else {
            this.showMessage(-2146955240, new Object[0]);
            result = 2;
        }
        return result;
    }
}
