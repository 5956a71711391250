/*
 * First polling stage after the user returns from settings. It is ready as soon as any network is
 * connected or connecting, and then hands over to a new PollingTimer with NetworkStartCallback. A
 * timeout re-runs the network check via RetryRunnable, and a stop ends the command in state 3.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.PollingCallback;
import com.ralverio.psstore.util.PollingTimer;

final class NetworkWaitCallback implements PollingCallback {
    
    final NetworkCheckCmd owner;
    
    /* package */NetworkWaitCallback(NetworkCheckCmd owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isReady() {
        final Context context = owner.getContext();
        final ConnectivityManager cmService = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo[] networks = cmService.getAllNetworkInfo();
        // A null array from getAllNetworkInfo counts as not ready.
        if (networks != null) {
            // どれか一つでも繋がっていれば再開とする
            for (NetworkInfo info : networks) {
                if (info.isConnectedOrConnecting()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onFinished() {
        Logger.markStep();
        // Stored in networkWatcher so that resumeIfPending stops this second timer rather than the
        // finished first one.
        owner.networkWatcher = new PollingTimer(new Handler(), 30000, 1000,
                new NetworkStartCallback(owner));
        owner.networkWatcher.start();
    }

    @Override
    public final void onTimeout() {
        owner.showDialogs();
        new Handler().post(new RetryRunnable(owner));
    }

    @Override
    public final void onStopped() {
        owner.showDialogs();
        owner.setState(3);
    }
}
