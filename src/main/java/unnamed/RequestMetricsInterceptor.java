/*
 * Times each call and replaces the response body with a MetaResponseBody. That body carries the
 * ApiName header, the encoded path, the elapsed milliseconds, the URL and the HTTP method, which
 * ResponseMetrics later reads back.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * <p>
 * Time spent.
 */
public class RequestMetricsInterceptor implements GzipInterceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        long startTime = System.currentTimeMillis();
        Request request = chain.request();
        String requestName = request.header("ApiName");
        Response response = chain.proceed(request);
        long costTime = System.currentTimeMillis() - startTime;
        ResponseBody body = response.body();

        MetaResponseBody newBody = new MetaResponseBody(body);
        newBody.sessionId = requestName;
        newBody.requestTag = request.url().encodedPath();
        newBody.elapsedTime = costTime;
        newBody.url = request.url().url();
        // The HTTP method is stored in the field named serverName.
        newBody.serverName = request.method();

        return response.newBuilder().body(newBody).build();
    }
}
