/*
 * Records one button found during a view-tree walk: its index within its direct parent, the view,
 * and its own copy of the ancestor path from the root down to that parent.
 */
package com.ralverio.psstore.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

final class ButtonMatch
{
    public int index;
    public View view;
    public List<ViewGroup> parents;

    public ButtonMatch(final int index, final View view, final List<ViewGroup> parents)
    {
        this.index = index;
        this.view = view;
        this.parents = new ArrayList<ViewGroup>(parents);
    }
}
