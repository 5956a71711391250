/*
 * Deferred handler for one click in the in-game purchase dialog, run when its CacheKey entry is
 * evicted from the DelayedTaskManager. The clicked view's id picks the work. The positive button
 * reports a "y" preview event for the SKU and confirms the command, and the negative button
 * reports "n" and aborts it. The wallet button opens the add-funds web page, and the legal link
 * starts LegalNoticeActivity.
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

final class BalanceDialogAction extends CacheKey
{
    BalanceDialogAction(final ConfirmButtonListener listener, final View button, final DelayedTaskManager mgr)
    {
        owner = listener;
        view = button;
        callback = mgr;
    }

    @Override
    public final void onEvict()
    {
        // Only the positive and negative buttons dismiss the dialog; the wallet and legal branches
        // leave it showing.
        switch (view.getId())
        {
        case android.R.id.button1:
            PurchaseEvents.reportInGamePurchasePreview(InGamePurchaseDialogCommand.getSkuId(owner.owner), "y");
            InGamePurchaseDialogCommand.confirm(owner.owner);
            owner.dialog.dismiss();
            break;

        case android.R.id.button2:
            PurchaseEvents.reportInGamePurchasePreview(InGamePurchaseDialogCommand.getSkuId(owner.owner), "n");
            InGamePurchaseDialogCommand.abort(owner.owner);
            owner.dialog.dismiss();
            break;

        case R.id.btn_current_wallet_balance:
            Logger.markStep();
            WebActivityLauncher.launch(owner.activity, "CAM_ADD_FUNDS", 0);
            break;

        case R.id.btn_legal_link:
            Logger.markStep();
            final Intent intent = new Intent(owner.owner.getContext(),LegalNoticeActivity.class);
            owner.activity.startActivity(intent);
            break;

        default:
            break;
        }

        // Runs after every branch, including unknown ids, so this action's key is always passed to
        // dismiss.
        callback.dismiss(getKey());
    }

    final View view;

    final DelayedTaskManager callback;

    final ConfirmButtonListener owner;
}
