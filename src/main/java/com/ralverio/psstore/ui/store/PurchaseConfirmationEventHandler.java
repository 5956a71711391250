/*
 * Listens to commands on the purchase confirmation screen and, when one is cancelled, edits the id
 * set of the global deep-link handler. A cancelled checkout adds id 103, and a cancelled purchase
 * confirmation removes it; base logging runs first.
 */
package com.ralverio.psstore.ui.store;

import com.ralverio.psstore.ui.framework.cmd.ActivityCommand;
import com.ralverio.psstore.ui.framework.cmd.LoggingCommandListener;
import com.ralverio.psstore.util.GlobalState;

import unnamed.CheckoutCommand;
import unnamed.PurchaseConfirmCommand;

/**
 * Command listener for the purchase confirmation screen.
 */
final class PurchaseConfirmationEventHandler extends LoggingCommandListener {

    final PurchaseConfirmationActivity activity;

    PurchaseConfirmationEventHandler(PurchaseConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandCanceled(ActivityCommand command) {
        super.onCommandCanceled(command);

        if (command instanceof CheckoutCommand) {
            GlobalState.getDeepLinkHandler().addId(103);
        }

        // The two checks are separate ifs, so a command of both types would add and then remove
        // the id.
        if (command instanceof PurchaseConfirmCommand) {
            GlobalState.getDeepLinkHandler().removeId(103);
        }
    }

}
