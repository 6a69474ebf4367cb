/*
 * Interceptor that turns transport failures and non-200 responses into NetworkException or
 * NetworkNonIOException. Each exception carries a numeric error code, the ApiName header, the Host
 * header, the encoded path, the method and persisted request data.
 */
package unnamed;

import com.wellatro.network.exception.NetworkException;
import com.wellatro.network.exception.NetworkNonIOException;
import com.wellatro.network.intercepter.PersistentRequestData;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * <p>
 * Network error.
 */

public class NetworkErrorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        long startTime = System.currentTimeMillis();
        Request request = chain.request();
        String requestName = request.header("ApiName");
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // Connectivity is checked first, so a timeout while offline gets code 3, not 7. Each
            // branch throws, so the final throw only covers the remaining IOExceptions, with code
            // 8.
            if (!NetworkMonitor2.isConnected()) {
                throwNetworkException(3, e, request, getHost(request), requestName);
            }
            if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
                throwNetworkException(7, e, request, getHost(request), requestName);
            } else if (e instanceof UnknownHostException) {
                throwNetworkException(10, e, request, getHost(request), requestName);
            }
            throw new NetworkException(8, 0, e, request.url().url(), getHost(request), requestName, request.url().encodedPath(), request.method(), -1L, -1L, PersistentRequestData.fromRequest(request));
        } catch (Exception e) {
            throw new NetworkNonIOException(8, 0, e, request.url().url(), getHost(request), requestName, request.url().encodedPath(), request.method(), -1L, -1L, PersistentRequestData.fromRequest(request));
        }

        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        // Any status other than 200, including 204 or 304, becomes code 4 with the status and
        // elapsed time attached.
        if (response.code() != HttpURLConnection.HTTP_OK) {
            throw new NetworkException(4, response.code(), null, request.url().url(), getHost(request), requestName, request.url().encodedPath(), request.method(), -1L, costTime, PersistentRequestData.fromRequest(request));
        }
        return response;
    }

    /**
     * At every call site the sessionId parameter receives the ApiName header value.
     */
    private void throwNetworkException(int errorCode, Throwable throwable, Request request, String host, String sessionId) throws NetworkException {
        NetworkException exception = new NetworkException(errorCode, 0, throwable, request.url().url(), host, sessionId, request.url().encodedPath(), request.method(), -1L, -1L, PersistentRequestData.fromRequest(request));
        throw exception;
    }

    private String getHost(Request request) {
        return request.header("Host");
    }
}
