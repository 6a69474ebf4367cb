package unnamed;

/**
 * Supplies the listener of the NetworkReporter: it writes each request and error to the app's log.
 */
public final class ListenerProviderFactory implements Producer<NetworkReporter.Listener> {
    private static final String TAG = "NetworkMetrics";

    public static ListenerProviderFactory create() {
        return new ListenerProviderFactory();
    }

    @Override
    public NetworkReporter.Listener produce() {
        return new NetworkReporter.Listener() {
            @Override
            public void onRequest(String url, String host, String sessionId, String serverName, int errorCode,
                                  long requestCount, long reqConsumed, int atLeastRequestCount) {
                LegacyLogger.info(TAG, serverName + " " + url + " api=" + sessionId + " code=" + errorCode
                        + " bytes=" + requestCount + " ms=" + reqConsumed);
            }

            @Override
            public void onError(Throwable e, String url, String host, String sessionId, String requestName,
                                String serverName, int errorCode, long requestCount, long reqConsumed,
                                int atLeastRequestCount) {
                LegacyLogger.info(TAG, serverName + " " + url + " api=" + sessionId + " failed code=" + errorCode
                        + " ms=" + reqConsumed);
            }
        };
    }
}
