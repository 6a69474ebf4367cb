/*
 * get() builds a new interceptor on each call. A request whose full URL starts with the API base
 * URL is sent again with a signature made from its encoded path; any other request passes through
 * unchanged.
 */
package unnamed;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Supplies the interceptor that signs requests to the API server: the query parameter "signature" is the signature
 * of the request's path (CryptoUtils.signCached).
 */
public final class SignatureInterceptorFactory implements Factory2 {
    private static final SignatureInterceptorFactory INSTANCE = new SignatureInterceptorFactory();

    public static SignatureInterceptorFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new GzipInterceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url();
                // This is a prefix match on the whole URL string, so a different scheme or host
                // skips signing.
                if (!url.toString().startsWith(ApiUrlBuilder.getBaseUrl())) {
                    return chain.proceed(request);
                }
                // setQueryParameter replaces any signature parameter already on the URL instead of
                // adding a second one.
                HttpUrl signed = url.newBuilder()
                        .setQueryParameter("signature", CryptoUtils.signCached(url.encodedPath())).build();
                return chain.proceed(request.newBuilder().url(signed).build());
            }
        };
    }
}
