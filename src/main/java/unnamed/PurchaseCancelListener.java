/*
 * Cancel listener for the purchase confirmation dialog. It reports an "n" preview event for the
 * first SKU, then sets the command's cancel state.
 */
package unnamed;

import android.content.DialogInterface;

final class PurchaseCancelListener implements DialogInterface.OnCancelListener
{
    PurchaseCancelListener(final PurchaseConfirmCommand arg)
    {
        owner = arg;
    }

    public final void onCancel(DialogInterface dlg)
    {
        PurchaseEvents.reportPurchasePreview(PurchaseConfirmCommand.getProductId(owner), "n");
        PurchaseConfirmCommand.cancelPurchase(owner);
    }

    final PurchaseConfirmCommand owner;
}
