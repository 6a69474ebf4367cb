/*
 * Reports a response to NetworkReporter only when its body is a MetaResponseBody; other bodies are
 * ignored.
 */
package unnamed;

import okhttp3.ResponseBody;

/**
 * <p>
 * Response stats.
 */

public class ResponseMetrics {

    public static void recordResponse(ResponseBody responseBody, int errorCode) {
        if (responseBody instanceof MetaResponseBody) {
            MetaResponseBody metaResponseBody = (MetaResponseBody) responseBody;
                // The body's content length is passed as requestCount, the elapsed time as
                // reqConsumed, and 0 as atLeastRequestCount.
                NetworkReporter.getInstance().reportRequest(metaResponseBody.url, metaResponseBody.sessionId,
                        metaResponseBody.requestTag, metaResponseBody.serverName, errorCode,
                        metaResponseBody.contentLength(), metaResponseBody.elapsedTime, 0);
        }
    }
}
