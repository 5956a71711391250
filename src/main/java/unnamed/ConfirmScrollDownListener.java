/*
 * Click listener for the confirmation dialog's scroll-down button, which smoothly scrolls the
 * content by exactly the remaining distance so that one tap reaches the end.
 */
package unnamed;

import android.view.View;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.Logger;

final class ConfirmScrollDownListener implements View.OnClickListener
{
    ConfirmScrollDownListener(final PurchaseConfirmCommand arg)
    {
        owner = arg;
    }

    public final void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.btn_scroll_down:
            Logger.markStep();
            // scrollHolder is null once hideScrollDown has seen the end, so later taps do nothing;
            // a distance of zero or less also means no scroll.
            if (null != owner.scrollHolder) {
                final int diff = owner.getScrollDistance();
                if (diff > 0) {
                    owner.scrollHolder.scrollView.smoothScrollBy(0, diff);
                }
            }
            break;

        default:
            break;
        }
    }

    final PurchaseConfirmCommand owner;
}
