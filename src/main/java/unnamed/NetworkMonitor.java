/*
 * Enum singleton that tracks the active network. register binds it to the application context and
 * listens for connectivity broadcasts, and the receiver calls refreshNetworkInfo to update the
 * cached NetworkInfo that getActiveNetworkInfo returns. unregister detaches the receiver and drops
 * the system service.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public enum NetworkMonitor {
    INSTANCE;

    /**
     * Copy-on-write list, so it can be iterated while listeners are added or removed on other
     * threads.
     */
    CopyOnWriteArrayList<NetworkStateListener> listeners;
    private BroadcastReceiver receiver = new ConnectivityReceiver2(this);
    private Context context = null;
    private ConnectivityManager connectivityManager = null;
    private NetworkInfo activeNetworkInfo = null;

    private NetworkMonitor() {
        this.listeners = new CopyOnWriteArrayList<>();
    }

    final void refreshNetworkInfo() {
        // Without a prior register there is no manager, so the cached value stays as it was, which
        // is null at first.
        if (this.connectivityManager != null) {
            this.activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
        }
    }

    public final void unregister() {
        if (this.context != null) {
            this.context.unregisterReceiver(this.receiver);
            this.context = null;
        }
        this.connectivityManager = null;
    }

    public final void register(Context context) {
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            // Registering again with the same application context does nothing, which avoids a
            // second receiver registration for that context.
            if (applicationContext != null && this.context != applicationContext) {
                this.context = applicationContext;
                this.connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
                this.context.registerReceiver(this.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                refreshNetworkInfo();
            }
        }
    }

    public final NetworkInfo getActiveNetworkInfo() {
        return this.activeNetworkInfo;
    }
}
