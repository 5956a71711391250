package unnamed;

import android.os.Handler;

import com.ralverio.psstore.ui.widget.OnLayoutChangeListener;

final class ConfirmLayoutListener implements OnLayoutChangeListener
{
    ConfirmLayoutListener(final PurchaseConfirmCommand arg)
    {
        owner = arg;
    }

    @Override
    public final void onLayoutChange()
    {
        // Detaches itself so only the first layout posts a check.
        owner.scrollHolder.scrollView.setOnLayoutChangeListener(null);
        (new Handler(owner.getAppActivity().getMainLooper())).post(new ConfirmLayoutRunnable(this));
    }

    final PurchaseConfirmCommand owner;
}
