/*
 * Handles the connectivity-change broadcasts that NetworkWatcher.start registers for. When a
 * broadcast does not report lost connectivity and the watcher's own network check passes, it asks
 * the watcher to schedule the send task. That request does nothing if the watcher is stopped or a
 * task is already scheduled.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralverio.psstore.util.Logger;

/*
 * コネクションの接続状態に合わせてメッセージを送信するクラス
 */
final class ConnectivityReceiver extends BroadcastReceiver {

	/*
	 * コネクションが接続されたことを検知し、
	 * 接続されている時のみ送信タスクをスケジュールする
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
			Logger.markStep();
			// The extra defaults to false, so a broadcast without it counts as connected; the
			// watcher's own check still has to pass.
			final boolean noConnectivity = intent.getBooleanExtra("noConnectivity", false);
			if (!noConnectivity && !NetworkWatcher.isDisconnected(this.owner)) {
				this.owner.schedule();
			}
		}
	}

	ConnectivityReceiver(NetworkWatcher owner) {
		this.owner = owner;
	}

	/*
	 * 監視元のNetworkWatcherのインスタンス
	 */
	private final NetworkWatcher owner;
}
