package unnamed;

/**
 * Tells from the network's name (LegacyUtilsFacade.getStringValue) whether it is good enough for the better video
 * source: Wi-Fi is.
 */
public class NetworkQualityMonitor {
    public static boolean isNetworkGood(String networkName) {
        // The match ignores case. "" and null count as not good.
        return "wifi".equalsIgnoreCase(networkName);
    }
}
