/*
 * Installs a downloaded package in the background; DownloadQueryTask starts it. onPreExecute shows
 * the installing notification and marks the library entry. doInBackground holds a partial wake
 * lock while it reads the package info, checks the file size, installs with progress and writes
 * locale data. The result is 0 on success, -1 for missing info or an incomplete file, a negative
 * installer code, or -2 when writing locale data fails. onPostExecute either reports completion
 * and continues the queue or calls handleFailure; cancellation releases the item instead. Both
 * paths clear manager.installTask.
 */
package com.ralverio.psstore.ui.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import com.ralverio.drmInstPsmJni.PsmPackage;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.library.LocalLibraryUtils;
import com.ralverio.psstore.ui.library.db.LibraryDBService;
import com.ralverio.psstore.util.DownloadFileUtil;
import com.ralverio.psstore.util.LocaleInfo;
import com.ralverio.psstore.util.Logger;

import java.io.IOException;

final class PackageInstallTask extends AsyncTask {

	final GameDownloadManager manager;
	DownloadItem item;

	public PackageInstallTask(GameDownloadManager gameDownloadManager, DownloadItem target) {
		super();
		this.manager = gameDownloadManager;
		this.item = target;
	}

	private Integer installPackage() {
		Logger.markStep(GameDownloadManager.TAG);
		int ret = 0;

		PowerManager.WakeLock wakeLock = null;
		try{
			if(this.manager.context != null){
				PowerManager pm = (PowerManager)this.manager.context.getSystemService(Context.POWER_SERVICE);
				wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.manager.context.getString(R.string.msg_psm) + " Package Install");
				wakeLock.acquire();
			}

			DownloadFileUtil.clearSceSys(this.manager.context);

			PsmPackage pkg = DownloadFileUtil.readContentInfo(this.manager.context, item.getTitleId());
			if (pkg == null) {
				return -1;
			}

			if(!DownloadFileUtil.isDownloadComplete(this.manager.context, item.getTitleId(), pkg.getPackageFileSize())){
				return -1;
			}

			long pkgSize = pkg.getInstallSize();
			// Records the install size in the library before progress updates begin.
			LibraryDBService.forceUpdateSize(this.manager.context, item.getTitleId(), pkgSize);

			ret = DownloadFileUtil.installContent(this.manager.context, item.getTitleId(), pkg, new InstallProgressListener(this, pkg));
			if(ret < 0) {
				return ret;
			}

			if(!writeKeys(this.manager.context, item.getTitleId())) {
				return -2;
			}

			return 0;
		}
		finally{
			if(wakeLock != null){
				// Released in finally, so every return drops the lock, including the early -1
				// returns.
				wakeLock.release();
			}
		}
}

	/**
	 * Builds values from the app info file using the resolved region's language and country. An
	 * IOException makes it return false, which installPackage turns into -2.
	 */
	private static boolean writeKeys(Context context, String titleId) {
		boolean ret = true;

		LocaleInfo localeInfo = LocalLibraryUtils.resolveRegion(context);
		String language = localeInfo.getLanguage();
		String country = localeInfo.getCountry();
		try {
			LocalLibraryUtils.buildContentValues(LocalLibraryUtils.getAppInfoPath(context, titleId), language, country);
		} catch (IOException e1) {
			ret = false;
			Logger.markExit(GameDownloadManager.TAG);
		}
		return ret;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		return installPackage();
	}

	@Override
	protected final void onCancelled() {
		Logger.markStep(GameDownloadManager.TAG);
		// release picks the cleanup from the recorded outcome, then onBootCompleted continues the
		// queue.
		GameDownloadManager.release(this.manager, this.item);
		this.manager.onBootCompleted(this.manager.context);
		this.manager.installTask = null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Integer info = (Integer) result;
		if(info == null || info.intValue() != 0) {
			Logger.markStep(GameDownloadManager.TAG, "notifyCompleteDownload fail." + info);
			// Only -2 sets purge: installContent succeeded but the locale data failed, so all app
			// files are removed and the entry is marked deleted.
			this.manager.handleFailure(this.item, false, (info.intValue() == -2));
		}
		else {
			Logger.markStep(GameDownloadManager.TAG);
			Logger.markStep(GameDownloadManager.TAG, this.item.getTitleId());
			this.manager.notifier.showInstallComplete(this.manager.context, item.getNotifyId(), item.getAppName());
			LibraryDBService.doOnFinishInstall(this.manager.context, item.getTitleId());
			this.manager.downloadQueue.markDone(item.getTitleId());
			// Idle must be set first, because onBootCompleted only reloads the list when the
			// tracker is idle.
			this.manager.downloadQueue.setIdle();
			this.manager.onBootCompleted(this.manager.context);
		}
		// Cleared after handling, so a later completion can start another install.
		this.manager.installTask = null;
	}

	@Override
	protected final void onPreExecute() {
		Logger.markStep(GameDownloadManager.TAG, this.item.getTitleId());
		this.manager.notifier.showInstalling(this.manager.context, item.getNotifyId(), item.getAppName());
		LibraryDBService.doOnStartInstall(this.manager.context, item.getTitleId());
	}

}
