/*
 * Reports whether the Wi-Fi network is currently connected.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    public static boolean isWifiConnected(Context context) {
        NpConfig.isSimulator();
        // Type 1 is ConnectivityManager.TYPE_WIFI. A null NetworkInfo, meaning no such network,
        // counts as not connected.
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getNetworkInfo(1);
        return networkInfo != null ? networkInfo.isConnected() : false;
    }
}
