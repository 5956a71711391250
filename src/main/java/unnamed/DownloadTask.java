/*
 * Starts a paged category download of one content id from a set offset, 100 items per request,
 * leaving later pages to DownloadProgressListener, which also updates requestId. canStart returns
 * false when the first request gets no id or the service throws UnsupportedOperationException.
 */
package unnamed;

public final class DownloadTask extends BaseTask {

	/** コンテントID */
	String contentId;
	/** 開始位置 */
	private long offset;

	/** リクエストID */
	int requestId = 0;

	public DownloadTask(TaskRegistry manager, ContentDownloadSpec spec, String contentId) {
		super(manager, spec, null);
		this.contentId = contentId;
		this.offset = 0;
	}

	public final void setOffset(long value) {
		// Negative offsets are clamped, so setOffset(-5) starts at offset 0.
		offset = value < 0 ? 0 : value;
	}

	@Override
	protected final boolean canStart() {
		DownloadProgressListener listener2 = new DownloadProgressListener(this);
		CdnMetaService cdn = CdnMetaService.getInstance();
		try {
			int requestId = cdn.getCategory(contentId, offset, 100L, listener2);
			if (requestId == 0) {
				return false;
			} else {
				this.requestId = requestId;
				return true;
			}
		} catch (UnsupportedOperationException e) {
			return false;
		}
	}

	@Override
	protected final boolean onCancel() {
		if (requestId != 0) {
			CdnMetaService cdn = CdnMetaService.getInstance();
			cdn.cancelRequest(requestId);
			requestId = 0;
		}
		return true;
	}
}
