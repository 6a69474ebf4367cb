/*
 * Interceptor that hands the chain to a wrapped OkHttp interceptor or, when built with null,
 * proceeds with the request unchanged.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DelegatingInterceptor implements ProxyInterceptor {
    private Interceptor delegate;
    
    public DelegatingInterceptor(Interceptor delegate) {
        this.delegate = delegate;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate == null ? chain.proceed(chain.request()) : delegate.intercept(chain);
    }
}
