/*
 * Sorts library rows in place by running four comparators one after another; sortType chooses
 * which comparator is reset to priority 1 and so becomes the second most significant key.
 */
package com.ralverio.psstore.ui.library;

import com.ralverio.psstore.util.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class LibrarySorter {
    private static final String TAG = LibrarySorter.class.getSimpleName();

    public static void sort(List contentsList, int sortType) {
        // Null and single-row lists are left alone.
        if (contentsList != null && contentsList.size() > 1) {
            DownloadEnableComparator sortDownloadEnable = new DownloadEnableComparator();
            LastPlayComparator sortPlayDate = new LastPlayComparator();
            AppNameComparator sortAppName = new AppNameComparator();
            RegDateComparator sortRegDate = new RegDateComparator();
            SortComparator[] comparators = new SortComparator[]{sortDownloadEnable, sortAppName, sortPlayDate, sortRegDate};
            // For sortType 1, the priorities become reg date 4, app name 3 reset to 1, last play 2
            // and enabled 0, so the passes run reg date, last play, app name, enabled. Rows end up
            // grouped by enabled flag, then by name, then by last play. An unknown sortType resets
            // nothing and is only logged.
            switch (sortType) {
                case 0:
                    sortPlayDate.resetPriority();
                    break;
                case 1:
                    sortAppName.resetPriority();
                    break;
                case 2:
                    sortRegDate.resetPriority();
                    break;
                default:
                    String message = "sort:position:" + sortType;
                    Logger.markEntry();
                    break;
            }
            // Comparators run from highest to lowest priority value; the stable sorts leave the last one as the primary key.
            Arrays.sort(comparators);
            for (SortComparator sortComparator : comparators) {
                Collections.sort(contentsList, sortComparator);
            }
        }
    }
}
