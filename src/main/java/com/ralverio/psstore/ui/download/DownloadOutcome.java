/*
 * Final result that DownloadStateTracker records for each title when its download stops being
 * pending.
 */
package com.ralverio.psstore.ui.download;

enum DownloadOutcome {
    CANCEL,
    FAIL,
    DELETE,
    DONE
}
