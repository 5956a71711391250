/*
 * Content observer base that holds the manager plus a cursor and download item set through bind.
 * createObserver binds both before registering the observer, so onChange can read them through the
 * getters.
 */
package com.ralverio.psstore.ui.download;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

class DownloadObserverBase extends ContentObserver {

	final GameDownloadManager manager;

	public DownloadObserverBase(GameDownloadManager manager, Handler handler) {
		super(handler);
		this.manager = manager;
	}

	private Cursor cursor;
	public final Cursor getCursor() {
		return cursor;
	}
	public final void bind(Cursor cursor, DownloadItem downloadingItem) {
		this.cursor = cursor;
		this.item = downloadingItem;
	}
	private DownloadItem item;
	public final DownloadItem getItem() {
		return item;
	}

}
