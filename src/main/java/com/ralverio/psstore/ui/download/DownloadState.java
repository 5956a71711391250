/*
 * Phases of DownloadStateTracker; NO_AVAILABLE is held only until the first state change.
 */
package com.ralverio.psstore.ui.download;

enum DownloadState {
    NO_AVAILABLE,
    LOADING_REQUEST,
    IDLE,
    DOWNLOADING,
    INSTALLING
}
