/*
 * Posted by VerifyTask to the tracker's handler to rerun finishDownload for its request id on that
 * thread.
 */
package com.ralverio.psstore.ui.store;

final class FinishTask implements Runnable {

    final VerifyTask task;

    FinishTask(VerifyTask verifythread) {
	this.task = verifythread;
    }

    @Override
    public final void run() {
	task.downloadTracker.finishDownload(task.downloadId);
    }
}
