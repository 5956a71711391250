/*
 * Broadcast receiver owned by NetworkMonitor; on each connectivity broadcast it refreshes the
 * monitor's cached network info and takes a snapshot of its listener list.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectivityReceiver2 extends BroadcastReceiver {
    final NetworkMonitor monitor;

    ConnectivityReceiver2(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Refreshes first, so the read that follows sees the new network state.
        this.monitor.refreshNetworkInfo();
        NetworkMonitor networkMonitor = this.monitor;
        this.monitor.getActiveNetworkInfo();
        networkMonitor.listeners.toArray(new NetworkStateListener[networkMonitor.listeners.size()]);
    }
}
