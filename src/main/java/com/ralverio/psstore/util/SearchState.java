/*
 * Mutable state shared by a recursive button search: the stack of ancestor groups for the view
 * being visited, and the matches found so far.
 */
package com.ralverio.psstore.util;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

final class SearchState
{
    public List<ViewGroup> parents = new ArrayList<ViewGroup>();
    public List<ButtonMatch> matches = new ArrayList<ButtonMatch>();

    public SearchState(final int maxMatches)
    {
        this.parents = new ArrayList<ViewGroup>();
        this.matches = new ArrayList<ButtonMatch>(maxMatches);
    }
}
