/*
 * Each get returns a new NetworkEventHandler. It ignores responses and, on a failure, forwards the
 * fields of a NetworkException to the reporter.
 */
package unnamed;

import com.wellatro.network.exception.NetworkException;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Supplies the handler that reports each failed request to the NetworkReporter.
 */
public final class ApiErrorHandlerFactory implements Factory2 {
    private static final ApiErrorHandlerFactory INSTANCE = new ApiErrorHandlerFactory();

    public static ApiErrorHandlerFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new NetworkEventHandler() {
            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Any other IOException carries none of these fields and is not reported.
                if (e instanceof NetworkException) {
                    NetworkException n = (NetworkException) e;
                    // The url goes through String.valueOf, so a null url is reported as "null";
                    // the last argument is always 0.
                    NetworkReporter.getInstance().reportError(n, String.valueOf(n.url), n.host, n.sessionId, n.path,
                            n.method, n.errorCode, n.requestCount, n.costTime, 0);
                }
            }
        };
    }
}
