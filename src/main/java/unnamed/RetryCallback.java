/*
 * Posts the watcher's send task again when a send finishes, only while the watcher is still
 * started and scheduled. The check runs under the watcher's lock, so a stop or cancelScheduled
 * that came first is honored.
 */
package unnamed;

/*
 *　送信完了時に、次の送信タスクを再投入するためのcallback型。
 */
final class RetryCallback implements ResultListener {

	/*
	 * 監視中かつスケジュール済みであれば、送信タスクを再投入する。
	 */
	@Override
	public final void onRequestFinished() {
		synchronized (owner.owner) {
			if (owner.owner.started && owner.owner.scheduled) {
				owner.owner.handler.post(owner.owner.task);
			}
		}
	}

	/*
	 * コンストラクタ
	 * 引数checkTaskの実行中のタスクに対してcallbackを行う
	 */
	RetryCallback(CheckTask checkTask) {
		this.owner = checkTask;
	}

	/*
	 * 呼び出し元のタスク
	 */
	private final CheckTask owner;
}
