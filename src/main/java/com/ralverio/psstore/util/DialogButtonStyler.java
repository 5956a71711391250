/*
 * Restyles an AlertDialog's buttons once it is created and, on API 14 and later, puts
 * android.R.id.button2 ahead of android.R.id.button1 in the view tree. onDialogCreated first gives
 * each present button the shared background, white text and a normal typeface. It then walks the
 * window's decor view with collectButtons, which records each target id it meets in a SearchState,
 * together with its child index and ancestor path. When both are found as Buttons with parents but
 * in the other order, the two views are detached and re-added in each other's slots.
 */
package com.ralverio.psstore.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralverio.psstore.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DialogListener;

public class DialogButtonStyler implements DialogListener
{
    private static final String TAG = DialogButtonStyler.class.getSimpleName();
    /**
     * Ids in the order the buttons should appear in a pre-order walk; onDialogCreated compares the
     * matches against this order.
     */
    private static final List<Integer> BUTTON_IDS;

    static
    {
        BUTTON_IDS = new ArrayList<Integer>(2);
        BUTTON_IDS.add(Integer.valueOf(android.R.id.button2));
        BUTTON_IDS.add(Integer.valueOf(android.R.id.button1));
    }

    /**
     * Depth-first, pre-order search: a view is checked before its children. A matched id is
     * removed from buttonIds, so each id is recorded at most once and the walk ends as soon as the
     * list is empty. state.parents works as a stack of the current view's ancestors, and index is
     * the view's position within its direct parent.
     */
    private static void collectButtons(final int index, final View view, final List<Integer> buttonIds, final SearchState state)
    {
        final int id = view.getId();

        for (final Iterator<Integer> iter = buttonIds.iterator(); iter.hasNext();)
        {
            if (iter.next().intValue() == id)
            {
                // ButtonMatch copies the ancestor stack here, because the same list keeps changing
                // as the walk goes on.
                final ButtonMatch match = new ButtonMatch(index, view, state.parents);

                state.matches.add(match);

                iter.remove();
                break;
            }
        }

        // The children of a matching group are still searched unless every id has been found.
        if (buttonIds.isEmpty() || (view instanceof ViewGroup == false))
        {
            return;
        }

        final ViewGroup group = (ViewGroup)view;

        // Push this group so its children see it as their direct parent; the pop after the loop
        // leaves the stack as the caller had it.
        state.parents.add(group);

        final int childCount = group.getChildCount();

        for (int i = 0; i < childCount; ++i)
        {
            collectButtons(i, group.getChildAt(i), buttonIds, state);

            if (buttonIds.isEmpty())
            {
                break;
            }
        }

        state.parents.remove(state.parents.size() - 1);
    }

    @Override
    public final void onDialogCreated(final AlertDialog alertDialog)
    {
        final Context context = alertDialog.getContext();
        final int[] whiches = new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};

        for (final int which : whiches)
        {
            final Button button = alertDialog.getButton(which);

            // getButton gives null for a button the dialog does not have, and that slot is
            // skipped.
            if (button == null)
            {
                continue;
            }
            button.setBackgroundResource(R.drawable.bt_normal_button);
            button.setTextColor(context.getResources().getColor(R.color.white));
            button.setTypeface(null, Typeface.NORMAL);
        }

        // swap the negative and positive buttons into the expected order on API 14 and above
        if (Build.VERSION.SDK_INT <= 13)
        {
            return;
        }

        final View decorView = alertDialog.getWindow().getDecorView();
        // There can be at most BUTTON_IDS.size() matches, which is used as the initial capacity.
        final SearchState state = new SearchState(DialogButtonStyler.BUTTON_IDS.size());

        // A copy is passed because collectButtons removes ids as it finds them, and the static
        // list must stay whole for later dialogs.
        collectButtons(0, decorView, new ArrayList<Integer>(DialogButtonStyler.BUTTON_IDS), state);

        final List<ButtonMatch> matches = state.matches;

        // Unless both buttons were found, the layout is left alone.
        if (matches.size() != DialogButtonStyler.BUTTON_IDS.size())
        {
            Logger.markStep();
            return;
        }

        // Matches are in walk order, so match1 is whichever button the walk reached first.
        final ButtonMatch match1 = matches.get(0);
        final ButtonMatch match2 = matches.get(1);

        if ((match1.view instanceof Button == false) || (match2.view instanceof Button == false))
        {
            Logger.markStep();
            return;
        }

        // An empty ancestor list means the match was the decor view itself, which has no parent to
        // swap within.
        if (match1.parents.isEmpty() || match2.parents.isEmpty())
        {
            Logger.markStep();
            return;
        }

        // Already in BUTTON_IDS order, so there is nothing to swap.
        if ((match1.view.getId() == DialogButtonStyler.BUTTON_IDS.get(0).intValue()) && (match2.view.getId() == DialogButtonStyler.BUTTON_IDS.get(1).intValue()))
        {
            Logger.markStep();
            return;
        }

        if (match1.view.getId() == match2.view.getId())
        {
            Logger.markStep();
            return;
        }

        // Each button's direct parent is the last entry of its ancestor path.
        final ViewGroup parent1 = (ViewGroup)match1.parents.get(match1.parents.size() - 1);
        final ViewGroup parent2 = (ViewGroup)match2.parents.get(match2.parents.size() - 1);

        // Each view is detached before it is added elsewhere, since a view can have only one
        // parent; match1 takes match2's index in parent2 and match2 takes match1's index in
        // parent1.
        parent1.removeView(match1.view);
        parent2.addView(match1.view, match2.index);
        parent2.removeView(match2.view);
        parent1.addView(match2.view, match1.index);

        Logger.markStep();
    }

}
