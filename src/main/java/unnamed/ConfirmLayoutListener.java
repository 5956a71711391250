/*
 * One-shot layout listener for the confirmation dialog's scroll view. On the first layout change
 * it unregisters itself, then posts a ConfirmLayoutRunnable to the main looper, which hides the
 * scroll-down button if nothing is left to scroll.
 */
package unnamed;

import android.os.Handler;

import com.ralverio.psstore.ui.widget.OnLayoutChangedListener;

final class ConfirmLayoutListener implements OnLayoutChangedListener
{
    ConfirmLayoutListener(final PurchaseConfirmCommand arg)
    {
        owner = arg;
    }

    @Override
    public final void onLayoutChanged()
    {
        owner.scrollHolder.scrollView.setOnLayoutChangeListener(null);
        (new Handler(owner.getAppActivity().getMainLooper())).post(new ConfirmLayoutRunnable(this));
    }

    final PurchaseConfirmCommand owner;
}
