/*
 * Process-wide relay that passes request and error reports to a single listener; with no listener
 * set, both report methods do nothing. ResponseMetrics feeds reportRequest from response body
 * metadata.
 */
package unnamed;

import java.net.URL;
import java.util.regex.Pattern;

public final class NetworkReporter {
    private Listener listener;
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile NetworkReporter instance = null;
    private final static Pattern PATH_PATTERN = Pattern.compile("(/[a-zA-Z0-9]*/)");

    public static NetworkReporter getInstance() {
        if (instance == null) {
            synchronized (NetworkReporter.class) {
                if (instance == null) {
                    instance = new NetworkReporter();
                }
            }
        }
        return instance;
    }

    /**
     * A null listener is ignored, so once set, a listener can be replaced but never removed
     * through this method.
     */
    public void setListener(Listener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * Error data report, forwarded to the listener if one is set.
     */
    public void reportError(Throwable throwable, String url, String host, String sessionId,
                            String requestName, String serverName, int errorCode,
                            long requestCount, long reqConsumed,
                            int atLeastRequestCount) {
        if (listener != null) {
            listener.onError(throwable, url, host, sessionId, requestName, serverName, errorCode,
                    requestCount, reqConsumed, atLeastRequestCount);
        }
    }

    /**
     * Request data report, forwarded to the listener if one is set.
     * The request name is not forwarded.
     */
    public void reportRequest(URL requestUrl, String sessionId, String reqName, final String serverName,
                              int errorCode, long requestCount, long reqConsumed, int atLeastRequestCount) {
        // The host is read before the listener check, so requestUrl must be non-null even when no
        // listener is set.
        String host = requestUrl.getHost();
        if (listener != null) {
            listener.onRequest(requestUrl.toString(), host, sessionId, serverName, errorCode,
                    requestCount, reqConsumed, atLeastRequestCount);
        }
    }

    /**
     * onRequest receives the URL as a string, together with the host derived from it.
     */
    public interface Listener {
        void onRequest(String url, String host, String sessionId, String serverName, int errorCode,
                       long requestCount, long reqConsumed, int atLeastRequestCount);

        void onError(Throwable e, String url, String host, String sessionId, String requestName,
                     String serverName, int errorCode, long requestCount, long reqConsumed,
                     int atLeastRequestCount);
    }

}
