/*
 * Library-list callback used when the system reports a download finished: it looks up the target
 * by title id in the filtered list. It goes further only if no install is running, the entry's
 * status is 1 and the target is still the queue's current item. A target for which isNotPending
 * holds is released and the queue restarted. The remaining checks (system status, mounted storage,
 * committing the file) each end in handleFailure on failure, with kill set only for unmounted
 * storage; if all pass, a package install starts. Every other mismatch is only logged.
 */
package com.ralverio.psstore.ui.download;

import com.ralverio.psstore.util.DownloadFileUtil;
import com.ralverio.psstore.util.DownloadListProcessor;
import com.ralverio.psstore.util.Logger;

import java.util.List;

import unnamed.ContentStorage;

final class DownloadQueryTask extends DownloadListProcessor {

	final DownloadItem target;
	final GameDownloadManager manager;

	DownloadQueryTask(GameDownloadManager gameDownloadManager, DownloadItem target) {
		super();
		this.manager = gameDownloadManager;
		this.target = target;
	}

	@Override
	protected final void onFiltered(List items) {
		DownloadItem item = null;

		for(DownloadItem di: (List<DownloadItem>)items){
			if(di.getTitleId().equals(this.target.getTitleId())) {
				item = di;
				break;
			}
		}

		if(item == null){
			Logger.markStep(GameDownloadManager.TAG, this.target.getTitleId());
		}
		else if(this.manager.installTask != null) {
			Logger.markStep(GameDownloadManager.TAG, this.target.getTitleId());
		}
		else if(item.getStatus() != 1) {
			Logger.markStep(GameDownloadManager.TAG, this.target.getTitleId());
		}
		else{
			DownloadItem currentItem = this.manager.downloadQueue.getCurrentItem();
			if(currentItem == null || !currentItem.getTitleId().equals(this.target.getTitleId())){
				Logger.markStep(GameDownloadManager.TAG, this.target.getTitleId());
			}
			else if(this.manager.downloadQueue.isNotPending(this.target.getTitleId())){
				GameDownloadManager.release(manager, this.target);
				manager.onBootCompleted(this.manager.context);
			}
			else if(!manager.isDownloadComplete(this.target.getDlmId())) {
				Logger.markStep(GameDownloadManager.TAG, this.target.getDlmId());
				manager.handleFailure(this.target, false, false);
			}
			else if(!ContentStorage.isExternalStorageMounted()) {
				Logger.markStep(GameDownloadManager.TAG, this.target.getDlmId());
				manager.handleFailure(this.target, true, false);
			}
			else if(!DownloadFileUtil.commitDownload(this.manager.context, this.target.getTitleId())) {
				Logger.markStep(GameDownloadManager.TAG, this.target.getDlmId());
				manager.handleFailure(this.target, false, false);
			}
			else{
				Logger.markStep(GameDownloadManager.TAG);
				// installTask is set before execute; a later completion that reaches the check
				// above is then skipped instead of starting a second install.
				this.manager.installTask = new PackageInstallTask(this.manager, this.target);
				this.manager.installTask.execute(new Void[0]);
			}
		}
	}

}
