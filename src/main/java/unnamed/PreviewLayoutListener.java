/*
 * One-shot layout listener for the preview dialog's scroll view. On the first layout change it
 * removes itself, then posts a PreviewLayoutRunnable that hides the scroll button if the content
 * is already at its end.
 */
package unnamed;

import android.os.Handler;

import com.ralverio.psstore.ui.widget.OnLayoutChangedListener;

final class PreviewLayoutListener implements OnLayoutChangedListener
{
    PreviewLayoutListener(final InGamePurchaseDialogCommand arg)
    {
        owner = arg;
    }

    @Override
    public final void onLayoutChanged()
    {
        owner.viewHolder.scrollView.setOnLayoutChangeListener(null);
        (new Handler(owner.getAppActivity().getMainLooper())).post(new PreviewLayoutRunnable(this));
    }

    final InGamePurchaseDialogCommand owner;
}
