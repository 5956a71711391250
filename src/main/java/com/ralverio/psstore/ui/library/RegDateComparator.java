/*
 * Orders rows by LibraryTable.reg_date in descending order, larger values first; its starting
 * priority of 4 makes it the first, least significant pass unless sort type 2 resets it to 1.
 */
package com.ralverio.psstore.ui.library;

import android.content.ContentValues;

final class RegDateComparator extends SortComparator {
    private static final long serialVersionUID = 863118595655466091L;

    public RegDateComparator() {
        super(4);
    }

    @Override
    public final int compare(Object objectA, Object objectB) {
        ContentValues a = (ContentValues) objectA;
        ContentValues b = (ContentValues) objectB;
        // Null rows and missing dates count as 0.
        Long dateA = Long.valueOf((a == null || a.getAsLong("LibraryTable.reg_date") == null) ? 0 : a.getAsLong("LibraryTable.reg_date").longValue());
        return Long.valueOf((b == null || b.getAsLong("LibraryTable.reg_date") == null) ? 0 : b.getAsLong("LibraryTable.reg_date").longValue()).compareTo(dateA);
    }
}
