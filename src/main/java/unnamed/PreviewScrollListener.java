/*
 * Scroll listener that, after every scroll of the preview content, asks the command to hide the
 * scroll button once the end is reached.
 */
package unnamed;

import com.ralverio.psstore.ui.widget.OnScrollChangedListener;

final class PreviewScrollListener implements OnScrollChangedListener
{
    PreviewScrollListener(final InGamePurchaseDialogCommand arg)
    {
        owner = arg;
    }

    @Override
    public final void onScrollChanged()
    {
        InGamePurchaseDialogCommand.hideScrollButtonIfScrolledToEnd(owner);
    }

    final InGamePurchaseDialogCommand owner;
}
