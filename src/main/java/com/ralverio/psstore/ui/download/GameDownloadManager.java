/*
 * Process-wide singleton that downloads games one at a time through the system DownloadManager and
 * passes finished files to a package install task. The public entry points first check whether the
 * queue tracker has data; if it has none, they mark it loading and call initialize, which sets
 * context, downloadManager and notifier. startDownload enqueues a request, records the id and
 * attaches a cursor observer whose changes arrive at onDownloadChanged. Failures, cancels and
 * deletes end in handleFailure or releaseDownload, which clean up files and set the tracker idle;
 * most paths then call onBootCompleted to continue.
 */
package com.ralverio.psstore.ui.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.library.db.LibraryDBService;
import com.ralverio.psstore.ui.store.DownloadTracker;
import com.ralverio.psstore.util.DownloadFileUtil;
import com.ralverio.psstore.util.ListResultCallback;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.PsmRuntimeUtil;

import java.util.List;

import unnamed.ContentStorage;

public class GameDownloadManager {
	/**
	 * Log tag shared by the query, install and progress classes in this package.
	 */
	static final String TAG = GameDownloadManager.class.getSimpleName();

	/**
	 * Both stay null until initialize runs, so code reading them depends on an entry point having
	 * loaded the queue first.
	 */
	DownloadManager downloadManager;
	Context context;

	private static GameDownloadManager INSTANCE = new GameDownloadManager();
	public static GameDownloadManager getInstance(){
		return INSTANCE;
	}
	final DownloadStateTracker downloadQueue = new DownloadStateTracker(this, (byte) 0);
	DownloadNotifier notifier;
	/**
	 * Non-null while an install runs: DownloadQueryTask sets it, and the task's onPostExecute or
	 * onCancelled clears it. onDownloadComplete and DownloadQueryTask check it so they do not
	 * start a second install.
	 */
	PackageInstallTask installTask = null;

	private GameDownloadManager(){
	}

	/**
	 * Queries the system entry by id and returns null when the cursor is missing, closed or empty.
	 * Otherwise it returns an observer on a Handler for the calling thread's looper. The cursor
	 * stays open until closeCursor runs on success or failure.
	 */
	DownloadObserverBase createObserver(DownloadItem target){
		Logger.markStep(TAG, target.getTitleId());

		DownloadObserverBase observer = null;
		Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(target.getDlmId()));
		if(cursor != null && !cursor.isClosed() && cursor.getCount() != 0){
			Logger.markStep(TAG);
			observer = new DownloadCursorObserver(this, new Handler());
			// Binding before registering means onChange never sees a null cursor or item.
			observer.bind(cursor, target);
			cursor.registerContentObserver(observer);

		}
		else{
			Logger.markStep(TAG);
		}
		return observer;
	}

	/**
	 * Keeps the application context, which outlives the caller, then gets the system download
	 * service and creates the notifier before the library list is loaded into callback.
	 */
	private void initialize(Context context, ListResultCallback callback){
		Logger.markStep(TAG);
		this.context = context.getApplicationContext();
		downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
		this.notifier = new DownloadNotifier(this);
		DownloadFileUtil.loadLibrary(context, callback);
	}

	/**
	 * Handles one cursor change. If isNotPending holds, the system entry is removed, the item
	 * released and the queue continued. Otherwise, while the entry is pending or running, the
	 * bytes so far are stored as progress. On success only the cursor is closed, because
	 * installing is left to the completion broadcast. On failure the entry is closed, removed and
	 * reported.
	 */
	static void onDownloadChanged(GameDownloadManager manager2, Cursor cursor, DownloadItem downloadingItem, ContentObserver obj){
		int status;
		Logger.markStep(GameDownloadManager.TAG);

		if(cursor == null || cursor.isClosed()){
			Logger.markStep(GameDownloadManager.TAG);
			return;
		}

		// requery refreshes the rows of the same cursor the observer is registered on.
		cursor.requery();
		if(cursor != null && !cursor.isClosed() && cursor.getCount() != 0){
			if(cursor.moveToFirst()){
				Logger.markStep(GameDownloadManager.TAG);
				if(manager2.downloadQueue.isNotPending(downloadingItem.getTitleId())) {
					// Only an entry that existed and was removed leads on; otherwise nothing more
					// happens for this change.
					if(manager2.removeDownload(downloadingItem)){
						manager2.releaseDownload(downloadingItem);
						manager2.onBootCompleted(manager2.context);
						return;
					}
				}
				else{
					int bytesColIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
					int statusColIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
					int sizeColIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
					status = cursor.getInt(statusColIndex);
					Logger.markStep(GameDownloadManager.TAG, status, downloadingItem.getDlmId());
					switch(status){
					case DownloadManager.STATUS_PENDING:
					case DownloadManager.STATUS_RUNNING:
						long downloadedCount = cursor.getLong(bytesColIndex);
						// Holds the total-size column; only the bytes-so-far value is saved as
						// progress.
						long downloadedSize = cursor.getLong(sizeColIndex);
						Logger.markStep(GameDownloadManager.TAG, downloadingItem.getDlmId(), downloadedCount, downloadedSize);
						LibraryDBService.updateProgress(manager2.context, downloadingItem.getTitleId(), downloadedCount);
						break;
					case DownloadManager.STATUS_SUCCESSFUL:
						closeCursor(cursor, obj);
						break;
					case DownloadManager.STATUS_FAILED:
						closeCursor(cursor, obj);
						if(manager2.removeDownload(downloadingItem)){
							Context ctx = manager2.context;
							// purge is true when the content is not installed, so handleFailure
							// removes all app files and marks the entry deleted instead of only
							// cleaning up the partial download.
							boolean b = !DownloadFileUtil.isContentInstalled(manager2.context, downloadingItem.getTitleId());
							manager2.handleFailure(downloadingItem, false, b);
						}
						break;
					default:
						break;
					}
				}
			}
		}
		else{
			Logger.markStep(GameDownloadManager.TAG);
		}
	}

	/**
	 * A null target means nothing is left: the tracker goes idle and onBootCompleted is called
	 * again. A target for which isNotPending holds is released. Otherwise a request is enqueued
	 * for it.
	 */
	static void startDownload(GameDownloadManager manager, DownloadItem target){
		// Stays -1 unless enqueue runs, so storage that isn't ready or a null destination both end
		// in the failure branch below.
		long dlmId = -1;
		if(target == null){
			manager.downloadQueue.setIdle();
			manager.onBootCompleted(manager.context);
		}
		else if(manager.downloadQueue.isNotPending(target.getTitleId())){
			manager.releaseDownload(target);
		}
		else{
			// On unmounted storage the failure is reported and no enqueue is attempted.
			if(!ContentStorage.isExternalStorageMounted()){
				Logger.markStep(TAG);
				Context ctx = manager.context;
				manager.handleFailure(target, true, false);
				return;
			}
			Context ctx = manager.context;
			DownloadManager dlm = manager.downloadManager;
			String url = com.draratro.snei.np.android.game.util.a.b(DownloadFileUtil.getContentKey(target.getTitleId()), target.getDownloadPath());
			if(!DownloadFileUtil.isStorageReady(ctx)){
				Logger.markStep(TAG);
			}
			else{
				Uri destination = DownloadFileUtil.getDestinationUri(ctx, target.getTitleId());
				if(destination == null){
					Logger.markStep(TAG);
				}
				else{
					Logger.markStep(TAG, url);
					Uri source = Uri.parse(url);
					DownloadManager.Request request = new DownloadManager.Request(source);
					request.setDestinationUri(destination);
					request.setMimeType("application/octet-stream");
					request.setVisibleInDownloadsUi(false);
					// 1 forces Wi-Fi, 2 allows any network, and any other value lets the size rule
					// below decide.
					switch(target.isNeedWifi()){
					case 1:
						request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
						break;
					case 2:
						break;
					default:
						// files of 20 MB or more are only downloaded over Wi-Fi
						if(target.getSize() >= 20971520L){
							request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
						}
						break;
					}
					request.setShowRunningNotification(true);
					request.setTitle(target.getAppName());
					request.setDescription(ctx.getString(R.string.msg_downloading));
					dlmId = dlm.enqueue(request);
				}
			}
			// Only a positive id counts as a successful enqueue.
			if(dlmId > 0){
				target.setDlmId(dlmId);
				Logger.markStep(TAG, target.getTitleId());
				LibraryDBService.doOnStartDownload(manager.context, target.getTitleId(), Long.valueOf(target.getDlmId()));
				// The observer is null when the query found no row; the tracker receives it as it
				// is.
				manager.downloadQueue.startDownloadingWithTask(target, manager.createObserver(target));
			}
			else{
				Context failCtx = manager.context;
				manager.handleFailure(target, false, !DownloadFileUtil.isContentInstalled(manager.context, target.getTitleId()));
			}
		}
	}

	static void release(GameDownloadManager manager, DownloadItem target){
		manager.releaseDownload(target);
	}

	/**
	 * With kill set, every pending title is cancelled; without it, onBootCompleted reloads. With
	 * purge set, all app files are removed and the library entry is marked deleted instead of
	 * install-cancelled. The toast, error notification and markFailed happen only while the queue
	 * still counts the title as pending; other titles get cleanup only. Example: unmounted storage
	 * passes kill=true, purge=false.
	 */
	final void handleFailure(DownloadItem target, boolean kill, boolean purge){
		if(purge){
			PsmRuntimeUtil.checkDrmStatus(context, target.getContentId());
			DownloadFileUtil.removeAppFiles(context, target.getTitleId());
		}
		else{
			DownloadFileUtil.cleanupDownload(context, target.getTitleId());
		}
		if(!downloadQueue.isNotPending(target.getTitleId())){
			Logger.markStep(TAG, target.getTitleId());
			// A custom TextView in the system toast frame shows the app name and the error on two
			// centred lines.
			TextView err = new TextView(context);
			err.setBackgroundDrawable(context.getResources().getDrawable(android.R.drawable.toast_frame));
			err.setText(target.getAppName() + System.getProperty("line.separator") + context.getString(R.string.msg_error_download));
			err.setGravity(Gravity.CENTER);
			Toast toast = new Toast(context);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(err);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.show();
			notifier.showErrorNotification(context, target.getNotifyId(), target.getAppName());
			if(purge){
				LibraryDBService.doOnDelete(context, target.getTitleId());
			}
			else{
				LibraryDBService.doOnCancelInstall(context, target.getTitleId());
			}
			downloadQueue.markFailed(target.getTitleId());
		}
		// Reached on every path: the tracker goes idle and leftover files are deleted before
		// either follow-up runs.
		downloadQueue.setIdle();
		DownloadFileUtil.deleteDownloadFiles(context, target.getTitleId(), target.getSize());
		if(kill) {
			resumePendingDownloads();
		}
		else {
			onBootCompleted(context);
		}
	}

	/**
	 * Opens its own cursor and closes it, returning the status column of the first row.
	 */
	int queryStatus(long id){
		// returned when no entry is found for the id
		int status = 195948557;

		Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
		if(cursor != null && !cursor.isClosed() && cursor.getCount() > 0){
			cursor.moveToFirst();
			status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
		}
		if(cursor != null && !cursor.isClosed()){
			cursor.close();
		}

		return status;
	}

	/**
	 * unregisterContentObserver throws if the observer was never registered; the exception is
	 * ignored so the cursor is still closed.
	 */
	static void closeCursor(Cursor target, ContentObserver observer){
		if(target != null){
			try{
				if (observer != null) target.unregisterContentObserver(observer);
			}catch(Exception e){
				//do nothing
			}
			if(!target.isClosed()) target.close();
		}
	}

	/**
	 * Synchronized so two callers can't both remove the same entry. It returns true only when a
	 * row existed, and only then removes the system entry.
	 */
	private synchronized boolean removeDownload(DownloadItem target){
		long id = target.getDlmId();

		boolean hasEntry = false;
		Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
		if(cursor != null && !cursor.isClosed() && cursor.getCount() != 0){
			cursor.close();
			hasEntry = true;
		}
		if(hasEntry){
			downloadManager.remove(target.getDlmId());
		}

		return hasEntry;
	}

	/**
	 * Each pending title goes through cancelDownload, which records the cancel and removes and
	 * releases it if it is the current item.
	 */
	private void resumePendingDownloads(){
		for(String id: (List<String>) this.downloadQueue.getPendingIds()){
			cancelDownload(this.context, id);
		}
	}

	/**
	 * If an outcome other than DELETE is recorded and no install is running, only the partial
	 * download is cleaned up. No outcome, DELETE or a running install removes all app files
	 * instead. Either way the notification is cancelled and the tracker set idle.
	 */
	private void releaseDownload(DownloadItem target){
		if(target != null){
			String id = target.getTitleId();
			DownloadOutcome result = this.downloadQueue.getResult(id);
			boolean isInstalling = this.downloadQueue.isInstalling();
			boolean isDownloadFailed = (result != null && !result.equals(DownloadOutcome.DELETE) && !isInstalling);
			if(isDownloadFailed){
				DownloadFileUtil.cleanupDownload(this.context, id);
			}
			else{
				PsmRuntimeUtil.checkDrmStatus(this.context, target.getContentId());
				DownloadFileUtil.removeAppFiles(this.context, id);
			}
			this.notifier.cancelNotification(target.getNotifyId());
			this.downloadQueue.setIdle();
		}
	}

	/**
	 * Opens the main activity only when the first status query reports running and the second
	 * still reports an active state. Every other case, including a null target or negative id,
	 * restores the store's download list and shows the cancel screen.
	 */
	final void openDownload(DownloadItem target){
		if(target != null){
			long id = target.getDlmId();
			if(id >= 0 && queryStatus(id) == DownloadManager.STATUS_RUNNING){
				switch(queryStatus(id)){
				case DownloadManager.STATUS_PAUSED:
				case DownloadManager.STATUS_PENDING:
				case DownloadManager.STATUS_RUNNING:
					this.context.startActivity(DownloadFileUtil.createMainActivityIntent(this.context));
					return;
				}
			}
		}
		DownloadTracker.getInstance().restoreDownloads(this.context);
		DownloadTracker.getInstance().showCancelActivity(this.context);
	}

	/**
	 * Synchronized so concurrent entry points start only one load when the tracker is empty.
	 */
	public final void restoreQueue(Context context){
		synchronized(this) {
			if(!this.downloadQueue.hasAvailable()) {
				this.downloadQueue.startLoading();
				initialize(context, new DownloadListLoader(this, (byte) 0));
			}
		}
	}

	/**
	 * Ignores completions while loading, and completions whose id differs from the current item's
	 * dlmId. Example: a broadcast for id 42 with current dlmId 42 continues, while id 41 is only
	 * logged. If no install is running, the tracker is set to downloading and, when installTask is
	 * null, DownloadQueryTask decides whether to install.
	 */
	public final void onDownloadComplete(Context context, long downloadId){
		synchronized(this) {
			if(!this.downloadQueue.hasAvailable()) {
				Logger.markStep(TAG, downloadId);
				this.downloadQueue.startLoading();
				// This completion is not processed further once loading has started.
				initialize(context, new DownloadListLoader(this, (byte) 0));
				return;
			}
		}
		if(this.downloadQueue.isLoadingRequest()) {
			return;
		}
		DownloadItem target = this.downloadQueue.getCurrentItem();
		if(target == null || target.getDlmId() != downloadId){
			Logger.markStep(TAG, downloadId);
			return;
		}
		target = this.downloadQueue.getCurrentItem();
		if(target == null){
			Logger.markStep(TAG, downloadId);
			return;
		}
		synchronized(this) {
			if(!this.downloadQueue.isInstalling()) {
				this.downloadQueue.startDownloading(target);
				Logger.markStep(TAG, downloadId);
				if(this.installTask != null) {
					Logger.markStep(TAG, target.getTitleId());
				}
				else {
					DownloadFileUtil.loadLibrary(this.context, new DownloadQueryTask(this, target));
				}
			}
		}
	}

	/**
	 * Clears any earlier outcome for the content id with its part suffix stripped, saves the icon,
	 * then lets onBootCompleted pick up work.
	 */
	public final void enqueue(Context context, GameDownloadInfo2 downarg){
		Logger.markStep(TAG);
		this.downloadQueue.clearResult(DownloadFileUtil.stripPartSuffix(downarg.getContentId()));
		DownloadFileUtil.saveIconBitmap(context, downarg);
		onBootCompleted(context);
	}

	/**
	 * Records the cancel in the library and tracker whatever the title. The system entry is
	 * removed and released only when the title is the current item being downloaded.
	 */
	public final void cancelDownload(Context context, String titleId){
		Logger.markStep(TAG, titleId);
		LibraryDBService.doOnCancelInstall(context, titleId);
		this.downloadQueue.markCanceled(titleId);
		if(this.downloadQueue.hasAvailable() && this.downloadQueue.isDownloading()){
			DownloadItem target = this.downloadQueue.getCurrentItem();
			if(target != null && target.getTitleId().equals(titleId) && removeDownload(target)){
				releaseDownload(target);
				onBootCompleted(this.context);
			}
		}
	}

	/**
	 * True only for the successful status; an id with no entry returns the not-found value and
	 * therefore false.
	 */
	public final boolean isDownloadComplete(long downloadManagerId) {
		int status = queryStatus(downloadManagerId);
		Logger.markStep(TAG, downloadManagerId, status);
		return (status == DownloadManager.STATUS_SUCCESSFUL);
	}

	/**
	 * The step most paths call to continue. It loads the queue when none is available; otherwise,
	 * when idle and not loading, it passes the library list to a new DownloadListLoader.
	 */
	public final void onBootCompleted(Context context){
		Logger.markStep(TAG);
		synchronized(this) {
			if(!this.downloadQueue.hasAvailable()) {
				this.downloadQueue.startLoading();
				initialize(context, new DownloadListLoader(this, (byte) 0));
				return;
			}
		}
		if(!this.downloadQueue.isLoadingRequest() && this.downloadQueue.isIdle()) {
			DownloadFileUtil.loadLibrary(this.context, new DownloadListLoader(this, (byte) 0));
		}
	}

	/**
	 * Marks the title deleted. If it is the current downloading item with a system entry, that
	 * entry is removed and released and the method returns. In every other case the app files are
	 * removed directly at the end.
	 */
	public final void deleteDownload(Context context, String titleId){
		Logger.markStep(TAG, titleId);
		LibraryDBService.doOnDelete(context, titleId);
		this.downloadQueue.markDeleted(titleId);
		if(this.downloadQueue.hasAvailable()){
			if(this.downloadQueue.isDownloading()){
				DownloadItem target = this.downloadQueue.getCurrentItem();
				Logger.markStep(TAG, target.getTitleId(), titleId);
				if(target.getTitleId().equals(titleId)){
					Logger.markStep(TAG);
					if(removeDownload(target)){
						Logger.markStep(TAG);
						releaseDownload(target);
						onBootCompleted(this.context);
						return;
					}
				}
			}
		}
		DownloadFileUtil.removeAppFiles(this.context, titleId);
	}

	/**
	 * When loading is needed it uses DownloadStateListener, so the download opens once the list is
	 * ready. Otherwise it opens the current item, unless a load is in progress.
	 */
	public final void onNotificationClicked(Context context) {
		synchronized(this) {
			if (!this.downloadQueue.hasAvailable()) {
				this.downloadQueue.startLoading();
				initialize(context, new DownloadStateListener(this));
				return;
			}
		}
		if (!this.downloadQueue.isLoadingRequest()) {
			openDownload(this.downloadQueue.getCurrentItem());
		}
	}

}
