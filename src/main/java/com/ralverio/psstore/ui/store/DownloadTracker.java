/*
 * Tracks file downloads handed to the Android DownloadManager from queueing through to an APK
 * install or an app launch. Each entry's items are fetched one at a time. enqueuePending sends the
 * first waiting item, and the cursor observer drives handleCursorChange with progress and
 * failures. finishDownload is called with a request id, and FinishTask calls it again after
 * VerifyTask checks the MD5; it moves the file and then either queues the next item or ends the
 * entry. Live request ids and their entries are kept in the downloads map, and saveState mirrors
 * them to shared preferences after each change. restoreDownloads must run first, because
 * queueDownload does nothing until it has.
 */
package com.ralverio.psstore.ui.store;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.ApkDescriptor;
import com.ralverio.psstore.util.DeviceGroupInfo;
import com.ralverio.psstore.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.DownloadNotifier;
import unnamed.ContentStorage;

/**
 * Process-wide singleton. The one instance is built when the class loads, so its Handler is bound
 * to the Looper of that thread.
 */
public class DownloadTracker {

	static final String TAG = DownloadTracker.class.getSimpleName();
	private static DownloadTracker instance = new DownloadTracker();

	/**
	 * Maps each DownloadManager request id (Long) to the entry it is fetching. It is
	 * package-visible because VerifyTask reads it from its own worker thread.
	 */
	Map downloads = new HashMap();
	/**
	 * Entries waiting for enqueuePending. It is null outside queueDownload, and each call adds at
	 * most one entry.
	 */
	private List pendingDownloads;
	private DownloadManager downloadManager;
	Context context;

	/**
	 * Progress listeners are keyed by entitlement id, not by request id, so a listener still
	 * applies when its entry moves on to a new request id.
	 */
	private Map listeners = new HashMap();
	/**
	 * Set once by restoreDownloads; queueDownload is ignored until then.
	 */
	private boolean initialized = false;
	/**
	 * Created with the instance, so it posts to the thread that loaded this class. VerifyTask uses
	 * it to bring finishDownload back from its worker thread.
	 */
	Handler handler = new Handler();
	DownloadManager.Query downloadQuery = new DownloadManager.Query();

	private DownloadTracker() {
	}

	public static DownloadTracker getInstance() {
		return instance;
	}

	/**
	 * Reports a final reason code to the entry's listener, or to a notification under the entry's
	 * app name when there is no listener. It then drops the request from the map and persists.
	 * Unlike removeDownload, it does not remove the request from DownloadManager or close its
	 * observer cursor.
	 */
	private void notifyResult(long downloadId, int reason) {
		DownloadProgressListener listener = getListener(downloadId);
		if (listener != null) {
			listener.onStateChanged(reason);
		} else {
			DownloadEntry downloadEntry = (DownloadEntry) downloads.get(downloadId);
			DownloadNotifier notifier = new DownloadNotifier(context);
			notifier.cancelNotification();
			notifier.showDownloadNotification(reason, downloadEntry.getAppName(), null);
		}
		downloads.remove(Long.valueOf(downloadId));
		saveState();
	}

	/**
	 * The observer is unregistered before closing, and any exception from unregistering is ignored
	 * so that close() still runs.
	 */
	private static void closeCursor(Cursor cursor, ContentObserver observer) {
		if (cursor != null) {
			if (observer != null) {
				try {
					cursor.unregisterContentObserver(observer);
				} catch (Exception exception) {
				}
			}
			cursor.close();
		}
	}

	// Re-reads the download's row and reports progress, errors or completion.
	static void handleCursorChange(DownloadTracker tracker, Cursor cursor, long downloadId, ContentObserver observer) {
		if (cursor != null && !cursor.isClosed()) {
			// requery() refreshes the row in this same cursor rather than opening a new query.
			cursor.requery();
			if (!cursor.isClosed() && cursor.getCount() != 0 && cursor.moveToFirst()) {
				int bytesIndex = cursor.getColumnIndex("bytes_so_far");
				int statusIndex = cursor.getColumnIndex("status");
				int reasonIndex = cursor.getColumnIndex("reason");
				int totalIndex = cursor.getColumnIndex("total_size");
				int status = cursor.getInt(statusIndex);
				Object[] objs = new Object[] { status, downloadId };
				Logger.markStep();
				DownloadProgressListener listener = tracker.getListener(downloadId);
				// Status values are the DownloadManager constants: 1 pending, 2 running, 4 paused,
				// 8 successful, 16 failed.
				switch (status) {
				case 1:
				case 2: {
					long bytesSoFar = cursor.getLong(bytesIndex);
					long totalSize = cursor.getLong(totalIndex);
					Object[] objs2 = new Object[] { downloadId, bytesSoFar, totalSize };
					Logger.markStep();
					if (tracker.getListener(downloadId) != null) {
						tracker.getListener(downloadId).onProgress(bytesSoFar, totalSize);
					}
					break;
				}
				// Paused: the reason is passed on as a state change, but the request stays
				// tracked.
				case 4: {
					int reason = cursor.getInt(reasonIndex);
					if (listener != null) {
						listener.onStateChanged(reason);
					}
					break;
				}
				// Success only stops observing; checking and moving the file is left to
				// finishDownload.
				case 8:
					closeCursor(cursor, observer);
					break;
				// Failure: the cursor is closed first, and the reason goes to the listener or else
				// to a notification. removeDownload then cancels the request and deletes it from
				// the map and from preferences.
				case 16: {
					int reason = cursor.getInt(reasonIndex);
					closeCursor(cursor, observer);
					if (listener != null) {
						listener.onStateChanged(reason);
					} else if (tracker.downloads.get(Long.valueOf(downloadId)) != null) {
						DownloadNotifier notifier = new DownloadNotifier(tracker.context);
						notifier.cancelNotification();
						notifier.showDownloadNotification(reason, ((DownloadEntry) tracker.downloads.get(Long.valueOf(downloadId))).getAppName(), null);
					}
					tracker.removeDownload(Long.valueOf(downloadId));
					break;
				}
				default:
					break;
				}
			}
		}
	}

	/**
	 * Opens a cursor over the single request and keeps it open with a CursorChangeObserver
	 * attached. The observer is stored on the entry so that closeCursor can release both later. If
	 * DownloadManager has no row for the id, nothing is registered and the entry's observer is
	 * left as it was.
	 */
	private void registerObserver(Long downloadId, DownloadEntry downloadEntry) {
		Cursor query;
		BaseCursorObserver cursorChangeObserver = null;

		query = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId.longValue()));
		if (query != null && !query.isClosed() && query.getCount() != 0) {
			cursorChangeObserver = new CursorChangeObserver(this, new Handler());
			cursorChangeObserver.setCursor(query, downloadId.longValue());
			query.registerContentObserver(cursorChangeObserver);
			downloadEntry.setObserver(cursorChangeObserver);
		}
	}

	/**
	 * Resolves request id to entry, entry to entitlement id, and entitlement id to listener.
	 * Returns null when the request is untracked or no listener is registered for that
	 * entitlement.
	 */
	private DownloadProgressListener getListener(long downloadId) {
		DownloadProgressListener listener;
		DownloadEntry downloadEntry = (DownloadEntry) downloads.get(downloadId);
		if (downloadEntry != null) {
			listener = (DownloadProgressListener) listeners.get(downloadEntry.getEntitlementId());
		} else {
			listener = null;
		}
		return listener;
	}

	/**
	 * Enqueues at most one item per pending entry: the first non-skipped item in state 1, passing
	 * over state 0 and states 2 to 5. Type 0 items go to the downloads directory, and other types
	 * go under the return package's files/content folder. For example, a URL ending in main.obb
	 * with type 0 gives <downloadsDir>main.obb, and the download is written to
	 * <downloadsDir>main.obb.download.
	 */
	private void enqueuePending() {
		Iterator pendingIterator = pendingDownloads.iterator();
		while (pendingIterator.hasNext()) {
			DownloadEntry downloadEntry = (DownloadEntry) pendingIterator.next();
			String path = ContentStorage.getAndroidDataUri().buildUpon().appendPath(downloadEntry.getReturnPackage()).appendPath("/files/content/").build().toString();
			DownloadManager.Request request = null;
			Iterator itemIterator = downloadEntry.getDownloadList().iterator();
			while (itemIterator.hasNext()) {
				DownloadFileItem item = (DownloadFileItem) itemIterator.next();
				if (item.isSkip() || item.getState() == 0) {
					continue;
				} else if (item.getState() == 1) {
					Uri uri = ContentStorage.appendQueryParams(item.getFileInfo().getUrl(), item.getAddQuery());
					Object[] objs = new Object[] { uri.toString() };
					Logger.markStep();
					request = new DownloadManager.Request(uri);
					request.setMimeType("application/octet-stream");
					request.setVisibleInDownloadsUi(false);
					if (item.isWifiOnly()) {
						// 2 is DownloadManager.Request.NETWORK_WIFI.
						request.setAllowedNetworkTypes(2);
					}
					if (item.getType() == 0) {
						path = ContentStorage.getDownloadsDirPath(context);
						if (path != null) {
							path = path + uri.getLastPathSegment();
						}
					} else {
						path = path + uri.getLastPathSegment();
					}
					break;
				}
			}

			// If no item is in state 1, request stays null while path is still set, so
			// nothing is enqueued for this entry.
			if (path != null && request != null) {
				// Any earlier final file or partial .download file at the target is deleted before
				// the new request is made.
				ContentStorage.createParentDirs(path);
				if (ContentStorage.fileExistsAtUri(path)) {
					ContentStorage.deleteLocalFile(path);
				}
				if (ContentStorage.fileExistsAtUri(path + ".download")) {
					ContentStorage.deleteLocalFile(path + ".download");
				}
				Uri destinationUri = Uri.parse(path + ".download");
				Object[] objs2 = new Object[] { destinationUri.toString() };
				Logger.markStep();
				request.setDestinationUri(destinationUri);
				if (downloadEntry.getAppName() != null) {
					request.setTitle(downloadEntry.getAppName());
				}
				if (this.context != null) {
					request.setDescription(this.context.getString(R.string.msg_downloading_required_files));
				}
				long requestId = downloadManager.enqueue(request);
				// A positive id means the request was accepted. The same first waiting item picked
				// above moves to state 2, which is the state finishDownload looks for on
				// completion. A non-positive id leaves the item in state 1 and the entry
				// untracked.
				if (requestId > 0L) {
					Iterator waitingIterator = downloadEntry.getDownloadList().iterator();
					while (waitingIterator.hasNext()) {
						DownloadFileItem waitingItem = (DownloadFileItem) waitingIterator.next();
						if (!waitingItem.isSkip() && waitingItem.getState() == 1) {
							waitingItem.setState(2);
							break;
						}
					}
					registerObserver(Long.valueOf(requestId), downloadEntry);
					downloads.put(requestId, downloadEntry);
				}
			}
		}
		// The batch is cleared whether or not each entry was enqueued.
		pendingDownloads = null;
		saveState();
	}

	/**
	 * Rewrites the whole store: clear() is committed first, then downloadcount is written, then
	 * req_<index> for each id in map order. Each id also gets dlinfo_<id>_<field> keys, plus
	 * dlinfo_<id>_downloadInfo_<n>_<field> keys for each of its items. restoreDownloads reads back
	 * exactly these keys, so the two methods must change together. Nothing is written without a
	 * context.
	 */
	private void saveState() {
		if (context != null) {
			SharedPreferences preferences = context.getSharedPreferences("downloaderPrefs", 0);
			SharedPreferences.Editor editor = preferences.edit();
			editor.clear().commit();
			editor.putLong("downloadcount", downloads.size());
			int index = 0;
			Iterator keyIterator = downloads.keySet().iterator();
			while (keyIterator.hasNext()) {
				long requestId = ((Long) keyIterator.next()).longValue();
				editor.putLong("req_" + index, requestId);
				// An id of 0 still takes a req_ slot but gets no dlinfo_ keys.
				if (requestId != 0L) {
					DownloadEntry downloadEntry = (DownloadEntry) downloads.get(Long.valueOf(requestId));
					String prefix = "dlinfo_" + requestId;
					editor.putString(prefix + "_entitlementId", downloadEntry.getEntitlementId());
					editor.putString(prefix + "_appName", downloadEntry.getAppName());
					editor.putString(prefix + "_returnPackage", downloadEntry.getReturnPackage());
					editor.putString(prefix + "_returnActivity", downloadEntry.getReturnActivity());
					editor.putBoolean(prefix + "_hasApkUpdate", downloadEntry.isHasApkUpdate());
					editor.putString(prefix + "_apkFileName", downloadEntry.getApkFileName());
					int itemCount = downloadEntry.getDownloadList().size();
					editor.putInt(prefix + "_downloadInfoCount", itemCount);
					for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
						String itemPrefix = prefix + "_downloadInfo_" + itemIndex;
						DownloadFileItem item = (DownloadFileItem) downloadEntry.getDownloadList().get(itemIndex);
						ApkDescriptor fileInfo = item.getFileInfo();
						editor.putString(itemPrefix + "_md5", fileInfo.getMd5());
						editor.putLong(itemPrefix + "_size", fileInfo.getSize());
						editor.putString(itemPrefix + "_uri", fileInfo.getUrl().toString());
						editor.putInt(itemPrefix + "_downloadState", item.getState());
						editor.putBoolean(itemPrefix + "_skip", item.isSkip());
						editor.putBoolean(itemPrefix + "_wifi", item.isWifiOnly());
						editor.putInt(itemPrefix + "_type", item.getType());
						editor.putString(itemPrefix + "_additionalQueryString", item.getAddQuery());
					}
				}
				index++;
			}
			editor.commit();
		}
	}

	/**
	 * Runs in two passes per item, both walking the non-skipped items in order and acting on the
	 * first one in state 2, 5 or 4. First pass, with DownloadManager status 8: a state 2 item
	 * becomes 3, and VerifyTask hashes its .download file on a new thread before FinishTask calls
	 * back here. Second pass: state 5 fails the entry, while state 4 is reset to 0 and its path
	 * without .download goes to ContentStorage.finishDownload. Status 16 reports DownloadManager's
	 * reason, and any other status, including the not-found sentinel, reports 123.
	 */
	public final void finishDownload(long downloadId) {
		int errCode = 0;
		DownloadNotifier downloadNotifier;
		int downloadStatus;

		Object[] objs = new Object[] { downloadId };
		Logger.markStep();
		DownloadEntry downloadEntry = (DownloadEntry) downloads.get(Long.valueOf(downloadId));
		if (downloadEntry != null) {
			downloadStatus = getDownloadStatus(downloadId);
			if (downloadStatus == 16) {
				Cursor query = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
				if (query != null && !query.isClosed() && query.getCount() > 0) {
					query.moveToFirst();
					errCode = query.getInt(query.getColumnIndex("reason"));
				}
				if (query != null && !query.isClosed()) {
					query.close();
				}
				notifyResult(downloadId, errCode);
			} else {
				if (downloadStatus != 8) {
					notifyResult(downloadId, 123);
				} else {
					String downloadsDirPath = ContentStorage.getDownloadsDirPath(context);
					if (TextUtils.isEmpty(downloadsDirPath)) {
						notifyResult(downloadId, 123);
					} else {
						// Paths are rebuilt here rather than stored: type 0 under the downloads
						// directory, other types under the return package's files/content/ folder.
						String contentDir = ContentStorage.getExternalStorageRootPath() + downloadEntry.getReturnPackage() + "/files/content/";
						Object[] objs2 = new Object[] { downloadStatus, Long.valueOf(downloadId) };
						Logger.markStep();
						String urlStr = null;
						Iterator iterator = downloadEntry.getDownloadList().iterator();
						while (iterator.hasNext()) {
							DownloadFileItem downloadFileItem = (DownloadFileItem) iterator.next();
							if (!downloadFileItem.isSkip()) {
								if (downloadFileItem.getState() == 2) {
									downloadFileItem.setState(3);
									urlStr = downloadFileItem.getType() == 0 ? downloadsDirPath + downloadFileItem.getFileInfo().getUrl().getLastPathSegment() + ".download"
											: contentDir + downloadFileItem.getFileInfo().getUrl().getLastPathSegment() + ".download";
									String md5 = downloadFileItem.getFileInfo().getMd5();
									new Thread(new VerifyTask(this, urlStr, md5, downloadId))
											.start();
									// Returns early; the verify thread re-enters this method
									// through FinishTask on the tracker's handler.
									return;
								}
								if (downloadFileItem.getState() == 5) {
									notifyResult(downloadId, 123);
									return;
								}
								if (downloadFileItem.getState() == 4) {
									downloadFileItem.setState(0);
									urlStr = downloadFileItem.getType() == 0 ? downloadsDirPath + downloadFileItem.getFileInfo().getUrl().getLastPathSegment()
											: contentDir + downloadFileItem.getFileInfo().getUrl().getLastPathSegment();
									break;
								}
							}
						}
						if (ContentStorage.finishDownload(urlStr)) {
							DownloadProgressListener downloadProgressListener = getListener(downloadId);
							Intent intent;
							// When countWaiting() is 0 the entry is complete. It installs the APK
							// if the entry carries an update, otherwise launches the return
							// activity, or only notifies when either return name is missing. With
							// items still waiting, the entry is queued again for its next item
							// under a new request id, and this id is removed below.
							if (downloadEntry.countWaiting() == 0) {
								if (downloadEntry.isHasApkUpdate()) {
									String apkPath = ContentStorage.getDownloadsDirPath(context) + downloadEntry.getApkFileName();
									String mimeType = DeviceGroupInfo.getMimeType();
									// Below API 14, or when the reported MIME type is not the APK
									// type, a generic VIEW intent is used; otherwise
									// ActionInstallPackageActivity handles the install.
									if (Build.VERSION.SDK_INT < 14 || !"application/vnd.android.package-archive".equalsIgnoreCase(mimeType)) {
										intent = new Intent("android.intent.action.VIEW");
									} else {
										intent = new Intent(context, ActionInstallPackageActivity.class);
									}
									// 268435456 is FLAG_ACTIVITY_NEW_TASK, which is required
									// because context here is the application context, not an
									// activity.
									intent.setFlags(268435456);
									intent.setDataAndType(Uri.fromFile(new File(ContentStorage.toFilePath(apkPath))), mimeType);
									try {
										context.startActivity(intent);
									} catch (Exception e) {
										Logger.logWarning(TAG, e.getMessage());
									}
									ContentStorage.saveInstallPath(this.context, downloadEntry.getReturnPackage(), apkPath);
									// Without a listener, a success notification carrying the APK
									// path is shown instead.
									if (downloadProgressListener == null) {
										String notifyPath = ContentStorage.getDownloadsDirPath(context);
										String apkFileName = downloadEntry.getApkFileName();
										notifyPath = notifyPath + apkFileName;
										downloadNotifier = new DownloadNotifier(context);
										downloadNotifier.cancelNotification();
										downloadNotifier.showDownloadNotification(8, downloadEntry.getAppName(), notifyPath);
									}
								} else if (downloadEntry.getReturnPackage() == null || downloadEntry.getReturnActivity() == null) {
									DownloadNotifier downloadNotifierVar = new DownloadNotifier(context);
									downloadNotifierVar.cancelNotification();
									downloadNotifierVar.showDownloadNotification(8, downloadEntry.getAppName(), null);
								} else {
									intent = new Intent("android.intent.action.MAIN");
									intent.setClassName(downloadEntry.getReturnPackage(), downloadEntry.getReturnActivity());
									// 270532608 is FLAG_ACTIVITY_NEW_TASK combined with
									// FLAG_ACTIVITY_RESET_TASK_IF_NEEDED.
									intent.setFlags(270532608);
									try {
										context.startActivity(intent);
									} catch (Exception e2) {
										Logger.logWarning(TAG, e2.getMessage());
									}
								}
							} else if (downloadEntry.countWaiting() > 0) {
								queueDownload(downloadEntry);
							}
							if (downloadProgressListener != null) {
								downloadProgressListener.onFinished();
							}
							// The finished request id is dropped even when the entry continues
							// under a new id from queueDownload above.
							downloads.remove(Long.valueOf(downloadId));
							saveState();
						} else {
							Object[] objs3 = new Object[] { urlStr };
							Logger.markStep();
							notifyResult(downloadId, 123);
						}
					}
				}
			}
		}
	}

	/**
	 * Binds to the application context and DownloadManager on every call, but reads preferences
	 * only on the first. A saved request id is kept only if DownloadManager still returns a row
	 * for it. Its entry and items are then rebuilt from the saved keys and a cursor observer is
	 * reattached.
	 */
	public final void restoreDownloads(Context context) {
		this.context = context.getApplicationContext();
		this.downloadManager = (DownloadManager) this.context.getSystemService("download");
		if (!initialized) {
			Logger.markStep();
			if (this.context != null) {
				Cursor query;

				SharedPreferences preferences = this.context.getSharedPreferences("downloaderPrefs", 0);
				Long downloadCount = Long.valueOf(preferences.getLong("downloadcount", 0L));
				Object[] objs = new Object[] { downloadCount };
				Logger.markStep();
				for (int index = 0; ((long) index) < downloadCount.longValue(); index++) {
					long requestId = preferences.getLong("req_" + index, 0L);
					query = downloadManager.query(new DownloadManager.Query().setFilterById(requestId));
					boolean exists = false;
					if (query != null && !query.isClosed() && query.getCount() != 0) {
						query.close();
						exists = true;
					}
					if (exists) {
						DownloadEntry downloadEntry = new DownloadEntry();
						// Id 0 is still put into the map, but with an empty entry.
						if (requestId != 0L) {
							String prefix = "dlinfo_" + requestId;
							downloadEntry.setEntitlementId(preferences.getString(prefix + "_entitlementId", null));
							downloadEntry.setAppName(preferences.getString(prefix + "_appName", null));
							downloadEntry.setReturnPackage(preferences.getString(prefix + "_returnPackage", null));
							downloadEntry.setReturnActivity(preferences.getString(prefix + "_returnActivity", null));
							downloadEntry.setHasApkUpdate(preferences.getBoolean(prefix + "_hasApkUpdate", false));
							downloadEntry.setApkFileName(preferences.getString(prefix + "_apkFileName", null));
							registerObserver(Long.valueOf(requestId), downloadEntry);
							int itemCount = preferences.getInt(prefix + "_downloadInfoCount", 0);
							for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
								String itemPrefix = prefix + "_downloadInfo_" + itemIndex;
								String md5 = preferences.getString(itemPrefix + "_md5", null);
								Long size = Long.valueOf(preferences.getLong(itemPrefix + "_size", 0L));
								String uri = preferences.getString(itemPrefix + "_uri", null);
								int state = preferences.getInt(itemPrefix + "_downloadState", 0);
								boolean skip = preferences.getBoolean(itemPrefix + "_skip", false);
								boolean wifiOnly = preferences.getBoolean(itemPrefix + "_wifi", false);
								int type = preferences.getInt(itemPrefix + "_type", 0);
								String additionalQuery = preferences.getString(itemPrefix + "_additionalQueryString", null);
								ApkDescriptor apkDescriptor = new ApkDescriptor(md5, size.longValue(), Uri.parse(uri));
								DownloadFileItem downloadFileItem = new DownloadFileItem(apkDescriptor, type, additionalQuery);
								downloadFileItem.setSkip(skip);
								downloadFileItem.setState(state);
								downloadFileItem.setWifiOnly(wifiOnly);
								downloadEntry.addDownloadItem(downloadFileItem);
							}
						}
						downloads.put(requestId, downloadEntry);
						Object[] objs2 = new Object[] { downloadEntry.toString() };
						Logger.markStep();
					}
				}
			}
			initialized = true;
		}
	}

	/**
	 * The entry is added only when no batch exists. Because enqueuePending ends by clearing the
	 * batch, each call normally enqueues just this entry. Before restoreDownloads the call is
	 * ignored.
	 */
	public final void queueDownload(DownloadEntry downloadEntry) {
		if (isInitialized()) {
			if (pendingDownloads == null) {
				pendingDownloads = new ArrayList();
				pendingDownloads.add(downloadEntry);
			}
			if (isInitialized()) {
				enqueuePending();
			}
		}
	}

	/**
	 * Cancels the request in DownloadManager. If the request is tracked, it also drops its
	 * listener, map entry and observer cursor, and then persists.
	 */
	public final void removeDownload(Long downloadId) {
		downloadManager.remove(downloadId.longValue());
		DownloadEntry downloadEntry = (DownloadEntry) downloads.get(downloadId);
		if (downloadEntry != null) {
			removeListener(downloadEntry.getEntitlementId());
			BaseCursorObserver observer = downloadEntry.getObserver();
			downloads.remove(downloadId);
			closeCursor(observer.getCursor(), observer);
		}
		saveState();
	}

	public final void removeListener(String entitlementId) {
		if (listeners.containsKey(entitlementId)) {
			listeners.remove(entitlementId);
		}
	}

	/**
	 * Null ids or listeners are ignored, and a second listener for the same entitlement replaces
	 * the first.
	 */
	public final void addListener(String entitlementId, DownloadProgressListener downloadProgressListener) {
		if (entitlementId != null && downloadProgressListener != null) {
			if (listeners.get(entitlementId) != null) {
				removeListener(entitlementId);
			}
			listeners.put(entitlementId, downloadProgressListener);
		}
	}

	/**
	 * Returns the DownloadManager status for the id, or the sentinel when the query yields no row.
	 * The cursor is closed before returning.
	 */
	public final int getDownloadStatus(long downloadId) {
		int status;

		// sentinel returned when the download is not found
		status = 0xBADF00D;
		DownloadManager.Query statusQuery = new DownloadManager.Query().setFilterById(downloadId);
		Cursor cursor = downloadManager.query(statusQuery);
		if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
			cursor.moveToFirst();
			status = cursor.getInt(cursor.getColumnIndex("status"));
		}
		if (cursor != null) {
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
		return status;
	}

	/**
	 * Linear scan that returns the first match in map order, or null if there is none.
	 */
	public final DownloadEntry findByEntitlementId(String entitlementId) {
		DownloadEntry downloadEntry = null;
		Iterator it = downloads.entrySet().iterator();
		while (it.hasNext()) {
			DownloadEntry downloadEntrySelf = (DownloadEntry) ((Map.Entry) it.next()).getValue();
			if (downloadEntrySelf.getEntitlementId().equals(entitlementId)) {
				downloadEntry = downloadEntrySelf;
				break;
			}
		}
		return downloadEntry;
	}

	/**
	 * Starts DownloadCancelActivity once if any tracked request is running (status 2). 402653184
	 * is FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_MULTIPLE_TASK.
	 */
	public final void showCancelActivity(Context context) {
		Iterator it = downloads.entrySet().iterator();
		while (it.hasNext()) {
			if (getDownloadStatus(((Long) ((Map.Entry) it.next()).getKey()).longValue()) == 2) {
				Intent intent = new Intent(context, DownloadCancelActivity.class);
				intent.setFlags(402653184);
				context.startActivity(intent);
				return;
			}
		}
	}

	public final boolean isInitialized() {
		return initialized;
	}

	/**
	 * Returns 0 rather than null when no tracked entry has the entitlement id.
	 */
	public final Long findDownloadId(String entitlementId) {
		Long downloadId = Long.valueOf(0);

		Iterator it = downloads.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if (((DownloadEntry) entry.getValue()).getEntitlementId().equals(entitlementId)) {
				downloadId = (Long) entry.getKey();
				break;
			}
		}
		return downloadId;
	}

	/**
	 * Entries are removed through the iterator so the map can shrink while it is walked. Entries
	 * under id 0 are left in place.
	 */
	public final void cancelAll() {
		Iterator it = downloads.keySet().iterator();
		while (it.hasNext()) {
			long requestId = (Long) it.next();
			if (requestId != 0L) {
				downloadManager.remove(requestId);
				DownloadEntry downloadEntry = (DownloadEntry) downloads.get(requestId);
				if (downloadEntry != null) {
					removeListener(downloadEntry.getEntitlementId());
					BaseCursorObserver observer = downloadEntry.getObserver();
					it.remove();
					if (observer != null) {
						closeCursor(observer.getCursor(), observer);
					}
				}
			}
		}
		saveState();
	}
}
