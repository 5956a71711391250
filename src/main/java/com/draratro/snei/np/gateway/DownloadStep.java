/*
 * Names two stages of a download: its start and finish.
 */
package com.draratro.snei.np.gateway;

enum DownloadStep {
    START_DOWNLOAD, 
    FINISH_DOWNLOAD
}
