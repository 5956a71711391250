/*
 * Sends queued events while the device is online and signed in. start registers a
 * ConnectivityReceiver and posts a CheckTask to a main-looper Handler. Each run sends one event
 * from the PendingEventStore, and its RetryCallback posts the task again, so events go out one at
 * a time until the store empties, sign-in is lost or the network drops. The instance lock guards
 * started and scheduled, and scheduled keeps schedule from posting a second task. cancelScheduled
 * clears the flag when offline, and a connectivity broadcast schedules again. stop releases the
 * handler, task and receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.NetworkUtil;
import com.ralverio.psstore.util.SessionUtils;

/*
 * コネクションの接続状態を監視する中枢を担うクラス。
 */
class NetworkWatcher {

	public NetworkWatcher(Context context, PendingEventStore source) {
		// Keeps the application context, so the watcher does not hold on to an activity passed in.
		this.context = context.getApplicationContext();
		this.source = source;
	}

	/*
	 * 監視が停止済み、またはサインインしていない場合に停止すべきと判定する
	 */
	static boolean shouldStop(NetworkWatcher watcher) {
		// Stopped or signed-out watchers both count as stop; only a started, signed-in watcher
		// continues.
		boolean stop = true;
		if (!watcher.started) {
			Logger.markStep();
		} else if (!SessionUtils.isLoggedInLocally()) {
			Logger.markStep();
		} else {
			stop = false;
		}
		return stop;
	}

	/*
	 * ネットワークに接続されていなければtrueを返す
	 */
	static boolean isDisconnected(NetworkWatcher watcher) {
		boolean disconnected;
		if (!NetworkUtil.isNetworkAvailable(watcher.context)) {
			Logger.markStep();
			disconnected = true;
		} else {
			disconnected = false;
		}
		return disconnected;
	}

	final void cancelScheduled() {
		synchronized (this) {
			if (started && scheduled) {
				scheduled = false;
				// Clearing the flag also makes a pending RetryCallback skip its repost.
				handler.removeCallbacks(task);
				Logger.markStep();
			}
		}
	}

	final void schedule() {
		synchronized (this) {
			if (started && !scheduled) {
				scheduled = true;
				handler.post(task);
				Logger.markStep();
			}
		}
	}

	public final void start() {
		synchronized (this) {
			if (!started) {
				started = true;
				if (handler == null)
					handler = new Handler(context.getMainLooper());
				// A fresh task and receiver are made on each start, because stop sets them to
				// null.
				task = new CheckTask(this);
				receiver = new ConnectivityReceiver(this);
				context.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
				Logger.markStep();
				schedule();
			}
		}
	}

	public final void stop() {
		synchronized (this) {
			// Runs under the same lock, which the thread already holds, so scheduling is cancelled
			// before the receiver is unregistered.
			cancelScheduled();
			if (started) {
				if (receiver != null)
					context.unregisterReceiver(receiver);
				handler = null;
				task = null;
				receiver = null;
				started = false;
				Logger.markStep();
			}
		}
	}

	final Context context;
	private BroadcastReceiver receiver;
	Handler handler;
	Runnable task;
	boolean started;
	boolean scheduled;
	PendingEventStore source;
	static final String TAG = NetworkWatcher.class.getSimpleName();
}
