/*
 * Hashes a finished download's temporary file on a worker thread and records the result on the
 * entry's first item in state 3. The item becomes 4 when ContentStorage.verifyMd5 returns true and
 * 5 otherwise. FinishTask is then posted so that finishDownload resumes on the handler thread.
 */
package com.ralverio.psstore.ui.store;

import java.util.Iterator;

import unnamed.ContentStorage;

final class VerifyTask implements Runnable {

    final DownloadTracker downloadTracker;
    final String tempPath;
    final String md5;
    final long downloadId;

    VerifyTask(DownloadTracker tracker, String tempPath, String md5,
	    long downloadId) {
	this.downloadTracker = tracker;
	this.tempPath = tempPath;
	this.md5 = md5;
	this.downloadId = downloadId;
    }

    @Override
    public final void run() {
	int state = (ContentStorage.verifyMd5(this.tempPath, this.md5) ? 4 : 5);
	// If the entry was removed in the meantime, no state changes, but FinishTask still runs.
	if (downloadTracker.downloads.get(Long.valueOf(downloadId)) != null) {
	    Iterator iterator = ((DownloadEntry) downloadTracker.downloads
		    .get(Long.valueOf(downloadId))).getDownloadList()
		    .iterator();
	    do {
		if (!iterator.hasNext()) {
		    break;
		}
		DownloadFileItem downloadItem = (DownloadFileItem) iterator
			.next();
		if (downloadItem.getState() == 3) {
		    downloadItem.setState(state);
		    break;
		}
	    } while (true);
	}
	downloadTracker.handler.post(new FinishTask(this));
    }
}
