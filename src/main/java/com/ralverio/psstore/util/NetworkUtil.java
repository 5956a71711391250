package com.ralverio.psstore.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service there is nothing to ask, so the answer is no network.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network and one not yet connected both count as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * A cached copy counts as stale whenever the network can fetch a fresh one.
     */
    public static boolean isStale(Context context) {
        return isNetworkAvailable(context);
    }
}
