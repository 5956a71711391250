/*
 * Progress listener for the package installer: it writes progress to the library at most about
 * every 512 KB and at the final size. It reports cancellation when the queue no longer counts the
 * title as pending or the task was cancelled.
 */
package com.ralverio.psstore.ui.download;

import com.ralverio.drmInstPsmJni.PsmPackage;
import com.ralverio.psstore.ui.library.db.LibraryDBService;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.ProgressListener;

final class InstallProgressListener implements ProgressListener {
	private long lastReported;
	final PackageInstallTask task;
	final PsmPackage pkg;
	InstallProgressListener(PackageInstallTask task, PsmPackage pkg) {
		this.task = task;
		this.pkg = pkg;
		this.lastReported = 0;
	}
	@Override
	public final void setProgress(long n) {
		// report only every 512 KB and at the end
		if((n - this.lastReported > 0x80000) || n >= this.pkg.getInstallSize())
		{
			// Example: with lastReported 0, n=524288 is skipped because the difference is not
			// greater than 0x80000, while n=524289 is stored.
			this.lastReported = n;
			LibraryDBService.updateProgress(this.task.manager.context, this.task.item.getTitleId(), n);
			Logger.markStep(GameDownloadManager.TAG, n);
		}
	}
	@Override
	public final boolean isCancelled() {
		boolean cancelled = false;
		if(this.task.manager.downloadQueue.isNotPending(this.task.item.getTitleId())) {
			Logger.markStep(GameDownloadManager.TAG);
			// Cancelling the AsyncTask means onCancelled runs instead of onPostExecute, so the
			// item is released rather than reported as a failure.
			this.task.cancel(true);
			cancelled = true;
		}
		if(this.task.isCancelled()) {
			Logger.markStep(GameDownloadManager.TAG);
			cancelled = true;
		}
		return cancelled;
	}

}
