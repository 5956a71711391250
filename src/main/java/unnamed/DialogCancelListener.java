/*
 * Cancel listener for the in-game purchase dialog. It reports an "n" preview event for the current
 * SKU, then cancels the command, so cancelling counts as a refusal.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener
{
    DialogCancelListener(final InGamePurchaseDialogCommand arg)
    {
        owner = arg;
    }

    public final void onCancel(DialogInterface dlg)
    {
        PurchaseEvents.reportInGamePurchasePreview(InGamePurchaseDialogCommand.getSkuId(owner), "n");
        InGamePurchaseDialogCommand.cancel(owner);
    }

    final InGamePurchaseDialogCommand owner;
}
