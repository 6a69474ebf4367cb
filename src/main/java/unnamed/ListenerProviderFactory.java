/*
 * Builds, on each produce() call, a reporter listener that writes one info line per request or
 * failure under the tag NetworkMetrics and posts a matching CommunicationLog through
 * UserApi.postLog.
 */
package unnamed;

import com.wellatro.network.exception.NetworkException;
import com.wellatro.news.report.protoc.CommunicationLog;

import java.net.HttpURLConnection;

/**
 * Supplies the listener of the NetworkReporter: it logs each request and error, and posts each as a network request
 * log (CommunicationLog, with the request's host and HTTP status) to the log server's path "log/communication".
 */
public final class ListenerProviderFactory implements Producer<NetworkReporter.Listener> {
    private static final String TAG = "NetworkMetrics";
    /**
     * Package-visible path under which every record is posted.
     */
    static final String LOG_PATH = "log/communication";

    /**
     * A fresh factory each call; it keeps no state.
     */
    public static ListenerProviderFactory create() {
        return new ListenerProviderFactory();
    }

    private static void post(boolean error, String url, String host, String method, int errorCode, int status,
                             long bytes, long millis) {
        CommunicationLog log = new CommunicationLog();
        log.isErrorLog = error;
        log.reqType = CommunicationLog.ReqType.API;
        log.url = url;
        log.alias = host;
        // The method argument receives the listener's serverName value; any value other than
        // "POST" is recorded as GET.
        log.httpMethod = "POST".equals(method) ? CommunicationLog.HttpMethod.POST : CommunicationLog.HttpMethod.GET;
        log.apiResCode = errorCode;
        log.httpResCode = status;
        // Narrowing casts: a value above Integer.MAX_VALUE wraps, for example 3,000,000,000 ms
        // becomes a negative latency.
        log.latency = (int) millis;
        log.resLength = (int) bytes;
        UserApi.postLog(LOG_PATH, log);
    }

    @Override
    public NetworkReporter.Listener produce() {
        return new NetworkReporter.Listener() {
            @Override
            public void onRequest(String url, String host, String sessionId, String serverName, int errorCode,
                                  long requestCount, long reqConsumed, int atLeastRequestCount) {
                // requestCount is logged as the byte count and reqConsumed as milliseconds, the
                // same values post receives as bytes and millis.
                LegacyLogger.info(TAG, serverName + " " + url + " api=" + sessionId + " code=" + errorCode
                        + " bytes=" + requestCount + " ms=" + reqConsumed);
                // Only an answer of 200 gets here: the error interceptor fails any other.
                post(false, url, host, serverName, errorCode, HttpURLConnection.HTTP_OK, requestCount, reqConsumed);
            }

            @Override
            public void onError(Throwable e, String url, String host, String sessionId, String requestName,
                                String serverName, int errorCode, long requestCount, long reqConsumed,
                                int atLeastRequestCount) {
                LegacyLogger.info(TAG, serverName + " " + url + " api=" + sessionId + " failed code=" + errorCode
                        + " ms=" + reqConsumed);
                // Failures post zero bytes; the HTTP status is a NetworkException's responseCode,
                // and 0 for any other throwable.
                post(true, url, host, serverName, errorCode,
                        e instanceof NetworkException ? ((NetworkException) e).responseCode : 0, 0, reqConsumed);
            }
        };
    }
}
