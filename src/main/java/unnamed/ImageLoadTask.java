package unnamed;

/**
 * 画像ダウンロードタスク
 */
public final class ImageLoadTask extends BaseTask {

	/** イメージURL */
	private String imageUrl;
	/** 幅 */
	private int width;
	/** 高さ */
	private int height;

	/**
	 * 画像ダウンロードタスクを作成する.
	 *
	 * @param manager
	 *            タスクマネージャ
	 * @param spec
	 *            仕様
	 * @param arg
	 *            任意引数
	 * @param imageUrl
	 *            イメージURL
	 */
	public ImageLoadTask(TaskRegistry manager, ImageLoadSpec spec, Object arg, String imageUrl) {
		// A width and height of 0 are passed on to the service unchanged.
		this(manager, spec, arg, imageUrl, 0, 0);
	}

	/**
	 * 画像ダウンロードタスクを作成する.
	 *
	 * @param manager
	 *            タスクマネージャ
	 * @param spec
	 *            仕様
	 * @param arg
	 *            任意引数
	 * @param imageUrl
	 *            イメージURL
	 * @param width
	 *            幅
	 * @param height
	 *            高さ
	 */
	public ImageLoadTask(TaskRegistry manager, ImageLoadSpec spec, Object arg, String imageUrl, int width, int height) {
		super(manager, spec, arg);
		this.imageUrl = imageUrl;
		this.width = width;
		this.height = height;
	}

	@Override
	protected final boolean canStart() {
		ImageLoadListener listener = new ImageLoadListener(this);
		// The task's own ID is used as the request ID, so onCancel can cancel the load without
		// storing a separate ID.
		int requestId = getId();
		CdnMetaService.getInstance().loadImage(requestId, imageUrl, width, height, listener, requestId);
		return true;
	}

	@Override
	protected final boolean onCancel() {
		// Cancels by task ID, which matches the ID given to loadImage.
		CdnMetaService.getInstance().cancelLoad(getId());
		return true;
	}
}
