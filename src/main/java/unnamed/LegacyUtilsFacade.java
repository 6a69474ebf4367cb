package unnamed;

import android.net.ConnectivityManager;

/**
 * The network state as the older code reads it.
 */
public class LegacyUtilsFacade {

    /**
     * 1 on Wi-Fi, 0 on any other network or none.
     */
    public static int getIntValue() {
        // -1 is NetworkMonitor2's "no connected network", which also gives 0.
        return NetworkMonitor2.getNetworkType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    /**
     * True with any connected network.
     */
    public static boolean isEnabledSecond() {
        return NetworkMonitor2.isConnected();
    }

    /**
     * On mobile data (connected, not on Wi-Fi): downloads ask before they start.
     */
    public static boolean isEnabledFirst() {
        // -1 means no connected network, so offline counts as not mobile.
        int type = NetworkMonitor2.getNetworkType();
        return type != -1 && type != ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The network's name: "wifi", "mobile", or "" with none.
     */
    public static String getStringValue() {
        int type = NetworkMonitor2.getNetworkType();
        return type == -1 ? "" : type == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
