/*
 * List loader used after a notification click: once an item is ready, it opens that download's
 * screen and then runs the base loader's handling.
 */
package com.ralverio.psstore.ui.download;

final class DownloadStateListener extends DownloadListLoader {
	final GameDownloadManager manager;
	DownloadStateListener(GameDownloadManager manager) {
		super(manager, (byte) 0);
		this.manager = manager;
	}
	/* (non-Javadoc)
	 * @see com.ralverio.psstore.ui.download.DownloadListLoader#onItemReady(com.ralverio.psstore.ui.download.DownloadItem)
	 */
	@Override
	public final void onItemReady(DownloadItem item) {
		this.manager.openDownload(item);
		super.onItemReady(item);
	}
}
