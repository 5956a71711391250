/*
 * Drives a paged category download for DownloadTask: each page either leads to a request for the
 * next 100 items and an update call with that page, or, once the total is covered, completes the
 * task.
 */
package unnamed;

import android.os.Bundle;

final class DownloadProgressListener implements ObjectCallback {

	/** オーナー */
	final DownloadTask owner;

	/**
	 * コンストラクタ.
	 *
	 * @param owner
	 *            所有者
	 */
	DownloadProgressListener(DownloadTask owner) {
		this.owner = owner;
	}

	@Override
	public void onLoaded(int id, Bundle bundle, int errorCode) {
		owner.fail(errorCode);
	}

	@Override
	public void onLoaded(int id, Bundle bundle, Object data) {
		Category result = (Category) data;

		if (!owner.isRunning()) {
			return;
		}

		long total = result.getTotal();
		long start = bundle.getLong("start");
		long len = result.getItems().size();
		// Example: total 250, start 100 and 100 items gives 250 > 200, so the next page is asked
		// from offset 200.
		if (total > start + len) {
			// 続きからダウンロード
			CdnMetaService cdn = CdnMetaService.getInstance();
			long offset = start + len;
			long count = 100L;
			int requestId = cdn.getCategory(owner.contentId, offset, count, this);
			if (requestId != 0) {
				// Storing the new id lets the task's onCancel cancel the page now in flight.
				owner.requestId = requestId;
				owner.update(result);
				return;
			} else {
				// A zero id means the next page could not be requested, so the task fails with a
				// fixed error code.
				owner.fail(-2146955186);
				return;
			}
		}

		// ダウンロード完了
		owner.succeed(result);
	}

}
