package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Turns an unchecked exception thrown below it in the chain into an IOException that names its client (the tag),
 * so that the call fails as OkHttp's callers expect instead of ending their thread.
 */
public class OkHttpExceptionInterceptor implements Interceptor {
    private final String tag;

    public OkHttpExceptionInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (RuntimeException e) {
            throw new IOException(tag + ": " + e, e);
        }
    }
}
