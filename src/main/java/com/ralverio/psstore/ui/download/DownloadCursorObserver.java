/*
 * Content observer for a single download's cursor; each change passes its bound cursor, its item
 * and itself to the manager's status handler.
 */
package com.ralverio.psstore.ui.download;

import android.os.Handler;

final class DownloadCursorObserver extends DownloadObserverBase {

	final GameDownloadManager manager2;

	DownloadCursorObserver(GameDownloadManager manager, Handler handler) {
		super(manager, handler);

		manager2 = manager;
	}

	@Override
	public final void onChange(boolean selfChange) {
		GameDownloadManager.onDownloadChanged(manager2, getCursor(), getItem(), this);
	}

}
