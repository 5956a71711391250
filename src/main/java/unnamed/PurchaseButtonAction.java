/*
 * Deferred handler for one click in the purchase confirmation dialog, queued by
 * PurchaseButtonClickListener and run when its CacheKey entry is evicted from the
 * DelayedTaskManager. The clicked view's id selects the work. Positive and negative buttons log a
 * "y" or "n" purchase preview event for the first SKU, then set the command's state and close the
 * dialog. The wallet and legal buttons start other screens.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.store.LegalNoticeActivity;
import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.WebActivityLauncher;

final class PurchaseButtonAction extends CacheKey
{
    PurchaseButtonAction(final PurchaseButtonClickListener listener, final View button, final DelayedTaskManager mgr)
    {
        command = listener;
        view = button;
        callback = mgr;
    }

    @Override
    public final void onEvict()
    {
        // The event is reported before the state change, and the wallet and legal branches leave
        // the dialog open.
        switch (view.getId())
        {
        case android.R.id.button1:
            PurchaseEvents.reportPurchasePreview(PurchaseConfirmCommand.getProductId(command.command), "y");
            PurchaseConfirmCommand.confirmPurchase(command.command);
            command.dialog.dismiss();
            break;

        case android.R.id.button2:
            PurchaseEvents.reportPurchasePreview(PurchaseConfirmCommand.getProductId(command.command), "n");
            PurchaseConfirmCommand.declinePurchase(command.command);
            command.dialog.dismiss();
            break;

        case R.id.btn_current_wallet_balance:
            Logger.markStep();
            WebActivityLauncher.launch(command.activity, "CAM_ADD_FUNDS", 0);
            break;

        case R.id.btn_legal_link:
            Logger.markStep();
            final Intent intent = new Intent(command.command.getContext(),LegalNoticeActivity.class);
            command.activity.startActivity(intent);
            break;

        default:
            break;
        }

        // Reached for every id, so the manager is always told to dismiss this key after handling.
        callback.dismiss(getKey());
    }

    final DelayedTaskManager callback;

    final PurchaseButtonClickListener command;

    final View view;
}
