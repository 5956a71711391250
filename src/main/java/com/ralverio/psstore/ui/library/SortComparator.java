/*
 * Base for the library sort passes: each comparator carries a priority, and compareTo orders
 * comparators by descending priority so LibrarySorter can arrange its passes.
 */
package com.ralverio.psstore.ui.library;

import java.io.Serializable;
import java.util.Comparator;

abstract class SortComparator implements Serializable, Comparable, Comparator {
    private static final long serialVersionUID = -3252873316377222308L;
    private int priority;

    public SortComparator(int priority) {
        this.priority = priority;
    }

    public final void resetPriority() {
        // A priority of 1 sits just above the enabled pass's 0, which makes the reset comparator
        // the second most significant key.
        this.priority = 1;
    }

    @Override
    public int compareTo(Object another) {
        return ((SortComparator) another).priority - this.priority;
    }
}
