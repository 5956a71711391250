/*
 * Shared click listener for the four buttons of the purchase confirmation dialog. Instead of
 * acting at once, each click is wrapped in a PurchaseButtonAction that carries this listener, the
 * clicked view and the activity's DelayedTaskManager, and is added to that manager.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.Logger;

/**
 * Listener attached to the purchase dialog buttons.
 */
final class PurchaseButtonClickListener implements View.OnClickListener
{
    PurchaseButtonClickListener(final PurchaseConfirmCommand cmd, final AppBaseActivity act, final Dialog dlg)
    {
        command = cmd;
        activity = act;
        dialog = dlg;
    }

    public final void onClick(View view)
    {
        // Clicks that arrive while the activity is finishing are dropped without queuing anything.
        if (!activity.isFinishing())
        {
            final DelayedTaskManager mgr = activity.getDelayedTaskManager();
            // When add returns false, only a log step is recorded and nothing else happens for
            // this click.
            if (!mgr.add(new PurchaseButtonAction(this, view, mgr)))
            {
                Logger.markStep();
            }
        }
    }

    final AppBaseActivity activity;

    final PurchaseConfirmCommand command;

    final Dialog dialog;
}
