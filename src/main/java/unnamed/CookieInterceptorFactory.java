package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Supplies the interceptor that sends the session's cookie, unless a request has a "DisableCookie" header, and keeps
 * the session cookie an answer sets (the account server's answer to a sign-in), in place of the one before.
 */
public final class CookieInterceptorFactory implements Factory2 {
    private final Producer<UserSession> session;

    private CookieInterceptorFactory(Producer<UserSession> session) {
        this.session = session;
    }

    public static CookieInterceptorFactory create(Producer<UserSession> session) {
        return new CookieInterceptorFactory(session);
    }

    @Override
    public Object get() {
        return new GzipInterceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The cookie is read on every request, so a new session cookie goes out from the
                // next call.
                String cookie = session.produce().getCookie();
                // No Cookie header is added while the session has none, or when the request
                // carries DisableCookie.
                Response response = TextUtils.isEmpty(cookie) || request.header("DisableCookie") != null
                        ? chain.proceed(request) : chain.proceed(request.newBuilder().header("Cookie", cookie).build());
                String set = response.header("Set-Cookie");
                // Only a session cookie replaces the stored one. Other Set-Cookie values are left
                // alone.
                if (set != null && set.startsWith("JSESSIONID=")) {
                    // Attributes after the first ';' are dropped. "JSESSIONID=abc; Path=/" keeps
                    // "JSESSIONID=abc".
                    session.produce().setCookie(set.split(";")[0]);
                }
                return response;
            }
        };
    }
}
