package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Supplies the interceptor that names each request's host in an explicit "Host" header, which the error reports read.
 */
public final class HostInterceptorFactory implements Factory2 {
    private static final HostInterceptorFactory INSTANCE = new HostInterceptorFactory();

    public static HostInterceptorFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new GzipInterceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // A Host header the caller set is kept as it is.
                if (request.header("Host") != null) {
                    return chain.proceed(request);
                }
                return chain.proceed(request.newBuilder().header("Host", request.url().host()).build());
            }
        };
    }
}
