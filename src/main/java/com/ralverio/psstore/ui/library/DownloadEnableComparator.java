/*
 * Puts download-enabled rows ahead of the rest by comparing DownloadTable.enable in descending
 * order; its priority of 0 always makes it the final, most significant pass in LibrarySorter.
 */
package com.ralverio.psstore.ui.library;

import android.content.ContentValues;

final class DownloadEnableComparator extends SortComparator {
    private static final long serialVersionUID = 6099995883165021360L;

    public DownloadEnableComparator() {
        super(0);
    }

    @Override
    public final int compare(Object objectA, Object objectB) {
        ContentValues a = (ContentValues) objectA;
        ContentValues b = (ContentValues) objectB;
        // A null row or a missing value counts as 0, and comparing b against a reverses the order,
        // so 1 sorts before 0.
        Integer enableA = Integer.valueOf((a == null || a.getAsInteger("DownloadTable.enable") == null) ? 0 : a.getAsInteger("DownloadTable.enable").intValue());
        return Integer.valueOf((b == null || b.getAsInteger("DownloadTable.enable") == null) ? 0 : b.getAsInteger("DownloadTable.enable").intValue()).compareTo(enableA);
    }
}
