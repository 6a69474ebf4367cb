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
        return NetworkMonitor2.getNetworkType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    /**
     * True with any connected network.
     */
    public static boolean isEnabledSecond() {
        return NetworkMonitor2.isConnected();
    }

    /**
     * The network's name as the image URLs give it: "wifi" on Wi-Fi, "2g" on any other network or none.
     */
    public static String getStringValue() {
        return getIntValue() == 1 ? "wifi" : "2g";
    }
}
