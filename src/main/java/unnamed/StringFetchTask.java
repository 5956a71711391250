/*
 * Loads the manifest for one string key, using the platform code from ConfigParser, and lets
 * StringFetchListener report the outcome.
 */
package unnamed;

/**
 * 文字列キーによる取得タスク.
 */
public final class StringFetchTask extends BaseTask {

	/** キー */
	private String key;

	/**
	 * コンストラクタ.
	 *
	 * @param manager
	 *            タスクマネージャ
	 * @param spec
	 *            仕様
	 * @param key
	 *            キー
	 */
	public StringFetchTask(TaskRegistry manager, StringFetchSpec spec, String key) {
		super(manager, spec, null);
		this.key = key;
	}

	@Override
	protected final boolean canStart() {
		StringFetchListener listener = new StringFetchListener(this);
		CdnMetaService cdn = CdnMetaService.getInstance();
		int platformCode = ConfigParser.getInstance().getPlatformCode();
		cdn.loadManifest(0, platformCode, key, listener);
		return true;
	}

	@Override
	protected final boolean onCancel() {
		// No request id is kept, so cancelling asks the service to stop nothing and only returns
		// true.
		return true;
	}
}
