/*
 * Groups the preview dialog's scroll view, its content child and the scroll-down button for
 * distance checks.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.ralverio.psstore.ui.widget.ScrollViewEx;

final class PreviewViewHolder
{
    View contentView;

    Button scrollDownButton;

    ScrollViewEx scrollView;
}
