/*
 * Sends one queued event per run on the watcher's handler. It stops the watcher when it is stopped
 * or signed out, or when the store is empty. It cancels scheduling when offline. Otherwise it
 * sends the next event with a RetryCallback that posts this task again once the send finishes.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

/*
 * 送信待ちのイベントを順に送信するタスク
 */
final class CheckTask implements Runnable {

	/*
	 * 実行メソッド
	 */
	@Override
	public final void run() {
		if (NetworkWatcher.shouldStop(owner)) {
			owner.stop();
		} else if (NetworkWatcher.isDisconnected(owner)) {
			owner.cancelScheduled();
		} else {
			// A null result means nothing is left to send, which ends the cycle by stopping the
			// watcher.
			final PendingEvent it = owner.source.popNext();
			if (it == null) {
				Logger.markStep();
				owner.stop();
			} else {
				Logger.markStep();
				final RetryCallback session = new RetryCallback(this);
				RequestDispatcher2.INSTANCE.sendWithListener(session, it.getBody(), it.getTarget());
			}
		}
	}

	/*
	 * コンストラクタ
	 * 引数NetworkWatcherを元に操作を行う
	 */
	CheckTask(NetworkWatcher owner) {
		this.owner = owner;
	}

	/*
	 * 操作対象のNetworkWatcherのインスタンス
	 */
	final NetworkWatcher owner;
}
