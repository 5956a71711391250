/*
 * Click listener for the preview dialog's scroll-down button, which smoothly scrolls down by the
 * command's remaining scroll distance so that one tap reaches the bottom.
 */
package unnamed;

import android.view.View;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.Logger;

final class PreviewScrollDownListener implements View.OnClickListener
{
    PreviewScrollDownListener(final InGamePurchaseDialogCommand arg)
    {
        owner = arg;
    }

    public final void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.btn_scroll_down:
            Logger.markStep();
            // A null viewHolder, or a remaining distance of zero or less, means there is nothing
            // to scroll, and the tap is ignored.
            if (null != owner.viewHolder) {
                final int diff = owner.getRemainingScroll();
                if (diff > 0) {
                    owner.viewHolder.scrollView.smoothScrollBy(0, diff);
                }
            }
            break;

        default:
            break;
        }
    }

    final InGamePurchaseDialogCommand owner;
}
