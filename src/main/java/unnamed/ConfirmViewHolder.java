/*
 * Groups the confirmation dialog's scroll view, its first child and the scroll-down button, all
 * used for distance checks.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.ralverio.psstore.ui.widget.ScrollViewEx;

final class ConfirmViewHolder
{
    View contentView;

    Button scrollDownButton;

    ScrollViewEx scrollView;
}
