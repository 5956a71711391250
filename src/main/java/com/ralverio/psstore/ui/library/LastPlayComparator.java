/*
 * Orders rows by LibraryTable.last_play in descending order, so larger values come first; it
 * starts at priority 2 and is reset to 1 when sort type 0 selects it.
 */
package com.ralverio.psstore.ui.library;

import android.content.ContentValues;

final class LastPlayComparator extends SortComparator {
    private static final long serialVersionUID = 8223173619465344570L;

    public LastPlayComparator() {
        super(2);
    }

    @Override
    public final int compare(Object objectA, Object objectB) {
        ContentValues a = (ContentValues) objectA;
        ContentValues b = (ContentValues) objectB;
        // A null row or a missing value counts as 0, which places it after any positive value.
        Long playDateA = Long.valueOf((a == null || a.getAsLong("LibraryTable.last_play") == null) ? 0 : a.getAsLong("LibraryTable.last_play").longValue());
        return Long.valueOf((b == null || b.getAsLong("LibraryTable.last_play") == null) ? 0 : b.getAsLong("LibraryTable.last_play").longValue()).compareTo(playDateA);
    }
}
