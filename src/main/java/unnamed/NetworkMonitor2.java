/*
 * Reads the active network from ConnectivityManager through the app context, reporting its type or
 * -1, and connected as any type other than -1.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network's type.
 */
public class NetworkMonitor2 {

    /**
     * ConnectivityManager.TYPE_WIFI, TYPE_MOBILE ..., or -1 with no connected network.
     */
    public static int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) AppConfig.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected also yields -1, as does a missing
        // ConnectivityManager.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isConnected() {
        // True for any connected type, not only Wi-Fi or mobile.
        return getNetworkType() != -1;
    }
}
