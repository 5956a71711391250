/*
 * Immutable result of a focus search: the entry's list index, the entry as a group (null for a
 * plain view), and the focused view (null when the group itself has focus).
 */
package com.ralverio.psstore.util;

import android.view.View;
import android.view.ViewGroup;

final class FocusInfo
{
    public final int index;
    public final ViewGroup parent;
    public final View focused;

    public FocusInfo(final int index, final ViewGroup parent, final View focused)
    {
        this.index = index;
        this.parent = parent;
        this.focused = focused;
    }
}
