/*
 * Stateless static helpers for sizing, focusing, padding and hit-testing Android views. The focus
 * helpers work together: findNextFocus2 uses findFocusedChild to locate the list entry that holds
 * focus and tries FocusFinder inside it. It then falls back to findFocusable on neighbouring
 * entries in list order. The padding helpers read measured sizes or resources and write padding or
 * layout params back onto the views they are given.
 */
package com.ralverio.psstore.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.FocusFinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

public class ViewUtils
{
    private static final String TAG = ViewUtils.class.getSimpleName();

    /**
     * fm.top is negative and fm.bottom positive, so their difference is the full line height,
     * rounded to the nearest pixel by adding 0.5 before the cast. Example: top -20.3 and bottom
     * 5.6 give 26, and padding of 4 and 4 makes 34.
     */
    public static int getTextHeight(final TextView textView)
    {
        final Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
        return (int)(fm.bottom - fm.top + 0.5f) + textView.getPaddingTop() + textView.getPaddingBottom();
    }

    /**
     * Returns the view itself if it is focusable, or else the first focusable descendant
     * FocusFinder finds in direction. A view that is INVISIBLE or GONE gives null, as does a plain
     * view that cannot take focus.
     */
    private static View findFocusable(final View root, final int direction)
    {
        if (root.getVisibility() != View.VISIBLE)
        {
            return null;
        }

        if (root.isFocusable())
        {
            return root;
        }

        if (root instanceof ViewGroup)
        {
            final ViewGroup group = (ViewGroup)root;
            final View next = FocusFinder.getInstance().findNextFocus(group, null, direction);

            if (next != null)
            {
                return next;
            }
        }

        return null;
    }

    /**
     * Moves focus across views treated as stacked sections: first within the focused section, then
     * to the nearest earlier (up) or later (down) section holding something focusable. Direction 1
     * is handled like FOCUS_UP and 2 like FOCUS_DOWN. Any other value returns null, as does
     * running out of sections.
     */
    public static View findNextFocus2(final List<View> views, final int direction)
    {
        View next = null;
        final int count = views.size();

        switch (direction)
        {
            case View.FOCUS_UP:
            case 1:
                FocusInfo info = findFocusedChild(views);
                int index = 0;

                // With nothing focused, the upward search starts at the last section.
                if (info == null)
                {
                    index = count - 1;
                }
                else
                {
                    // parent is null when the focused entry is a plain view, so the search goes
                    // straight to earlier sections.
                    if (info.parent != null)
                    {
                        next = FocusFinder.getInstance().findNextFocus(info.parent, info.focused, View.FOCUS_UP);

                        if (next != null)
                        {
                            return next;
                        }
                    }

                    index = info.index - 1;
                }

                // Example: with three sections and focus in section 2 that FocusFinder cannot move
                // upward from, sections 1 and then 0 are tried.
                for (int i = index; i >= 0; --i)
                {
                    next = findFocusable(views.get(i), View.FOCUS_UP);

                    if (next != null)
                    {
                        return next;
                    }
                }
                break;

            case View.FOCUS_DOWN:
            case 2:
                info = findFocusedChild(views);
                index = 0;

                if (info == null)
                {
                    // With nothing focused, the downward search starts at the first section.
                    index = 0;
                }
                else
                {
                    if (info.parent != null)
                    {
                        next = FocusFinder.getInstance().findNextFocus(info.parent, info.focused, View.FOCUS_DOWN);

                        if (next != null)
                        {
                            return next;
                        }
                    }

                    index = info.index + 1;
                }

                for (int i = index; i < count; ++i)
                {
                    next = findFocusable(views.get(i), View.FOCUS_DOWN);

                    if (next != null)
                    {
                        return next;
                    }
                }
                break;

            default:
                return null;
        }

        return null;
    }

    /**
     * Returns the first VISIBLE entry that holds focus. For a group, focused is its
     * getFocusedChild, a direct child that has or contains focus, or null when the group itself is
     * focused; for a plain view, parent is null.
     */
    private static FocusInfo findFocusedChild(final List<View> views)
    {
        final int count = views.size();

        for (int i = 0; i < count; ++i)
        {
            final View view = views.get(i);

            if (view.getVisibility() != View.VISIBLE)
            {
                continue;
            }

            if (view instanceof ViewGroup)
            {
                final ViewGroup parent = (ViewGroup)view;
                final View focused = parent.getFocusedChild();

                if (focused != null)
                {
                    return new FocusInfo(i, parent, focused);
                }
                else if (parent.hasFocus())
                {
                    return new FocusInfo(i, parent, null);
                }
            }
            else if (view.hasFocus())
            {
                return new FocusInfo(i, null, view);
            }
        }

        return null;
    }

    /**
     * Sets the layout size to the background's intrinsic size. A drawable without an intrinsic
     * size reports -1 and is skipped, and a width of 0 is rejected while a height of 0 is applied.
     * Nothing happens while the view has no layout params.
     */
    public static void sizeToBackground(final View view)
    {
        if (view == null)
        {
            return;
        }

        final Drawable background = view.getBackground();

        if (background == null)
        {
            return;
        }

        final int width = background.getIntrinsicWidth();
        final int height = background.getIntrinsicHeight();

        if ((width <= 0) || (height < 0))
        {
            return;
        }

        final ViewGroup.LayoutParams params = view.getLayoutParams();

        if (params != null)
        {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * Clears only the default tag of direct children, not those of deeper descendants or keyed
     * tags.
     */
    public static void clearTags(final ViewGroup viewGroup)
    {
        if (viewGroup == null)
        {
            return;
        }

        final int childCount = viewGroup.getChildCount();

        for (int i = 0; i < childCount; ++i)
        {
            final View child = viewGroup.getChildAt(i);

            child.setTag(null);
        }
    }

    /**
     * Lines up a scroll view whose bar is drawn outside its content. Its right padding becomes the
     * bar width, the parent's right padding centres the bar leftButtonMargin from the parent's
     * right edge, and the child's right padding makes content end rightButtonMargin from that
     * edge. Example: right 40, left 20 and a 10 px bar give the parent 20 - 5 = 15 and the child
     * 40 - (10 + 15) = 15.
     */
    public static void adjustScrollPadding(final ScrollView scrollView, final int rightButtonId, final int leftButtonId)
    {
        final Context context = scrollView.getContext();
        final Resources resources = context.getResources();
        // Both dimensions are read before the checks below, so the ids must resolve even when the
        // method returns early.
        final int rightButtonMargin = resources.getDimensionPixelSize(DensityResourceResolver.resolveResourceId(context, rightButtonId));
        final int leftButtonMargin = resources.getDimensionPixelSize(DensityResourceResolver.resolveResourceId(context, leftButtonId));

        Logger.markStep();

        if (scrollView.getScrollBarStyle() != View.SCROLLBARS_OUTSIDE_OVERLAY)
        {
            Logger.markStep();
            return;
        }

        final ViewParent viewParent = scrollView.getParent();

        if (viewParent instanceof View)
        {
            final View parentView = (View)viewParent;

            // The child padding below assumes the single child that ScrollView normally holds.
            if (scrollView.getChildCount() != 1)
            {
                Logger.markStep();
                return;
            }

            final View childView = scrollView.getChildAt(0);

            final int scrollBarWidth = ViewConfiguration.get(scrollView.getContext()).getScaledScrollBarSize();

            scrollView.setPadding(
                scrollView.getPaddingLeft(),
                scrollView.getPaddingTop(),
                scrollBarWidth,
                scrollView.getPaddingBottom());

            // Integer division: an odd bar width of 9 subtracts 4. This and the child value are
            // clamped at 0.
            int parentPaddingRight = leftButtonMargin - scrollBarWidth / 2;

            if (parentPaddingRight < 0)
            {
                parentPaddingRight = 0;
            }

            parentView.setPadding(
                parentView.getPaddingLeft(),
                parentView.getPaddingTop(),
                parentPaddingRight,
                parentView.getPaddingBottom());

            int childPaddingRight = rightButtonMargin - (scrollBarWidth + parentPaddingRight);

            if (childPaddingRight < 0)
            {
                childPaddingRight = 0;
            }

            childView.setPadding(
                childView.getPaddingLeft(),
                childView.getPaddingTop(),
                childPaddingRight,
                childView.getPaddingBottom());

            Logger.markStep();
        }
        else
        {
            Logger.markStep();
        }
    }

    /**
     * Removing the spinner and re-adding it at its own index makes it detach and attach again and
     * be laid out anew. Focus is lost on removal, so it is requested again if the spinner had it.
     * Does nothing when the spinner has no ViewGroup parent.
     */
    public static void refreshSpinner(final Spinner spinner)
    {
        if (spinner == null)
        {
            return;
        }

        final ViewParent viewParent = spinner.getParent();
        final ViewGroup parentView = viewParent instanceof ViewGroup ? (ViewGroup)viewParent : null;

        if (parentView == null)
        {
            return;
        }

        final int childCount = parentView.getChildCount();

        for (int i = 0; i < childCount; ++i)
        {
            final View child = parentView.getChildAt(i);

            if (spinner.equals(child))
            {
                Logger.markStep();

                final boolean hadFocus = spinner.hasFocus();

                parentView.removeViewAt(i);
                parentView.addView(child, i);

                if (hadFocus)
                {
                    child.requestFocus();
                }

                return;
            }
        }
    }

    /**
     * Compares the touch's raw coordinates with the view's visible rect grown by the window touch
     * slop on each side. Example: a rect spanning 100 to 200 with slop 16 becomes 84 to 216, so a
     * touch at (90, 90) is inside and one at (220, 150) is outside.
     */
    public static boolean isOutsideTouch(final View view, final MotionEvent event)
    {
        final int x = (int)event.getRawX();
        final int y = (int)event.getRawY();

        final ViewConfiguration config = ViewConfiguration.get(view.getContext());
        final int slop = config.getScaledWindowTouchSlop();

        Logger.markStep();

        final Rect frame = new Rect();

        view.getGlobalVisibleRect(frame);
        frame.inset(-slop, -slop);

        Logger.markStep();

        return !frame.contains(x, y);
    }

    /**
     * Sets the single child's bottom padding to the gap between the scroll view's height and the
     * child's, plus threshold, replacing the old value. Returns false before layout (height 0),
     * without exactly one child, or when the child is taller by more than threshold. Example:
     * heights 800 and 830 with threshold 50 give 20, while a 900 child gives -100 < -50 and
     * changes nothing.
     */
    public static boolean applyScrollPadding(final ScrollView scrollView, final int threshold)
    {
        final int scrollViewHeight = scrollView.getHeight();

        if (scrollViewHeight <= 0)
        {
            return false;
        }

        if (scrollView.getChildCount() != 1)
        {
            return false;
        }

        final View scrollableView = scrollView.getChildAt(0);
        final int scrollableViewHeight = scrollableView.getHeight();
        final int paddingBottom = scrollViewHeight - scrollableViewHeight;

        Logger.markStep();

        if (paddingBottom < -threshold)
        {
            return false;
        }

        scrollableView.setPadding(
            scrollableView.getPaddingLeft(),
            scrollableView.getPaddingTop(),
            scrollableView.getPaddingRight(),
            paddingBottom + threshold);

        Logger.markStep();
        return true;
    }

}
