package unnamed;

import android.os.Handler;

import com.ralverio.psstore.ui.widget.OnLayoutChangeListener;

final class PreviewLayoutListener implements OnLayoutChangeListener
{
    PreviewLayoutListener(final InGamePurchaseDialogCommand arg)
    {
        owner = arg;
    }

    @Override
    public final void onLayoutChange()
    {
        // Detaches itself first so the check runs only after the first layout.
        owner.scrollState.scrollView.setOnLayoutChangeListener(null);
        (new Handler(owner.getAppActivity().getMainLooper())).post(new PreviewLayoutRunnable(this));
    }

    final InGamePurchaseDialogCommand owner;
}
