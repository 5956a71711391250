/*
 * Scroll listener that, after every scroll, rechecks whether the confirmation content has reached
 * its end and, if so, hides the scroll-down button.
 */
package unnamed;

import com.ralverio.psstore.ui.widget.OnScrollChangedListener;

final class ConfirmScrollListener implements OnScrollChangedListener
{
    ConfirmScrollListener(final PurchaseConfirmCommand arg)
    {
        owner = arg;
    }

    @Override
    public final void onScrollChanged()
    {
        PurchaseConfirmCommand.hideScrollDown(owner);
    }

    final PurchaseConfirmCommand owner;
}
