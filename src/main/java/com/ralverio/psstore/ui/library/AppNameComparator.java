/*
 * Orders library rows by app name in ascending String.compareTo order, which is case-sensitive;
 * LibrarySorter runs it as one stable pass with a starting priority of 3.
 */
package com.ralverio.psstore.ui.library;

import android.content.ContentValues;

final class AppNameComparator extends SortComparator {
    private static final long serialVersionUID = 8597461523080207124L;

    public AppNameComparator() {
        super(3);
    }

    @Override
    public final int compare(Object objectA, Object objectB) {
        ContentValues a = (ContentValues) objectA;
        ContentValues b = (ContentValues) objectB;
        // A null row or a missing name counts as the empty string, so such rows sort ahead of
        // named ones.
        return ((a == null || a.getAsString("MetaDataTable.app_name") == null) ? "" : a.getAsString("MetaDataTable.app_name")).compareTo((b == null || b.getAsString("MetaDataTable.app_name") == null) ? "" : b.getAsString("MetaDataTable.app_name"));
    }
}
