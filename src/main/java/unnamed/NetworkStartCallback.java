/*
 * Second polling stage of NetworkCheckCmd. It is ready once ConnectivityManager reports an active
 * network, which sets state 1. A timeout re-runs resolveNetworkState on a posted Runnable, and a
 * stop sets state 3. Each outcome calls showDialogs on the owner first.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.ralverio.psstore.util.PollingCallback;

final class NetworkStartCallback implements PollingCallback {
    
    final NetworkCheckCmd owner;
    
    /* package */NetworkStartCallback(NetworkCheckCmd owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isReady() {
        final Context context = owner.getContext();
        final ConnectivityManager cmService = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return null != cmService.getActiveNetworkInfo();
    }

    @Override
    public final void onFinished() {
        owner.showDialogs();
        owner.setState(1);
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
