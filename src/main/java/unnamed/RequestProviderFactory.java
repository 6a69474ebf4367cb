/*
 * Each get() call makes a new NetworkEventHandler. For an answered request it passes the response
 * body to ResponseMetrics.recordResponse with 0 as the second argument, and a failed request
 * reports nothing.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Supplies the handler that reports each answered request's metrics (ResponseMetrics).
 */
public final class RequestProviderFactory implements Factory2 {
    public static RequestProviderFactory create() {
        return new RequestProviderFactory();
    }

    @Override
    public Object get() {
        return new NetworkEventHandler() {
            @Override
            public void onResponse(Response response) {
                ResponseMetrics.recordResponse(response.body(), 0);
            }

            @Override
            public void onFailure(Request request, IOException e) {
            }
        };
    }
}
