/*
 * Reports a manifest load to StringFetchTask: an error code fails the task, while a parsed
 * NsxHandler completes it only if the task is still running.
 */
package unnamed;

final class StringFetchListener implements ParseListener {

	/** オーナー */
	final StringFetchTask owner;

	/**
	 * コンストラクタ.
	 *
	 * @param owner
	 *            所有者
	 */
	StringFetchListener(StringFetchTask owner) {
		this.owner = owner;
	}

	@Override
	public void onValue(int requestId, int errorCode) {
		owner.fail(errorCode);
	}

	@Override
	public void onSpecLoaded(int requestId, NsxHandler json) {
		if (owner.isRunning()) {
			// 成功
			owner.succeed(json);
		}
	}
}
