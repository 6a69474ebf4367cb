package unnamed;

import android.app.Application;

import com.wellatro.network.exception.NetworkException;
import com.wellatro.network.intercepter.PersistentRequestData;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's OkHttp client, built at start from the object graph: the application interceptors (cookie, signature,
 * gzip, host, timing) wrap the network-level ones (failures into NetworkExceptions, with the host that the host
 * interceptor names). Every request goes through execute(): the event handlers hear of it, and a failed persistent
 * request is kept and sent again once its host answers.
 */
public class NetworkRepository implements ModuleLifecycle {
    private static final String TAG = "NetworkRepository";
    private static volatile NetworkRepository current;
    private final Producer<String> baseUrl;
    private final Set<GzipInterceptor> interceptors;
    private final Set<ProxyInterceptor> outerInterceptors;
    private final Set<NetworkEventHandler> eventHandlers;
    private final HostRetryStore retryStore;
    private final NetworkReporter networkMonitor;
    private final Map<Integer, String> tipMessages;
    private final Producer<Boolean> connected;
    private final NetworkReporter.Listener listener;
    private OkHttpClient client;

    public NetworkRepository(Producer<String> baseUrl, Set<GzipInterceptor> interceptors,
                             Set<ProxyInterceptor> outerInterceptors, Set<NetworkEventHandler> eventHandlers,
                             HostRetryStore retryStore, NetworkReporter networkMonitor,
                             Map<Integer, String> tipMessages, Producer<Boolean> connected,
                             NetworkReporter.Listener listener) {
        this.baseUrl = baseUrl;
        this.interceptors = interceptors;
        this.outerInterceptors = outerInterceptors;
        this.eventHandlers = eventHandlers;
        this.retryStore = retryStore;
        this.networkMonitor = networkMonitor;
        this.tipMessages = tipMessages;
        this.connected = connected;
        this.listener = listener;
    }

    @Override
    public void onCreate(Application application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // OkHttp runs interceptors in the order they are added: those of interceptors first, then
        // those of outerInterceptors, each set in its own iteration order.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : outerInterceptors) {
            builder.addInterceptor(interceptor);
        }
        client = builder.build();
        // current is set only after the client is built, so getInstance() returns null until
        // onCreate has finished. The field is volatile so other threads see the built repository.
        networkMonitor.setListener(listener);
        current = this;
    }

    public static NetworkRepository getInstance() {
        return current;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * An absolute URL as it is; a relative one against the API base.
     */
    public HttpUrl resolve(String url) {
        // HttpUrl.parse returns null for a relative string. That string is then resolved against
        // the base, e.g. with base path /api/, "news/list" becomes /api/news/list and "/news/list"
        // becomes /news/list. The result is null when neither parse works.
        HttpUrl absolute = HttpUrl.parse(url);
        return absolute != null ? absolute : HttpUrl.parse(baseUrl.produce()).resolve(url);
    }

    /**
     * Sends the request. Offline it fails at once with code 3.
     */
    public Response execute(Request request) throws IOException {
        try {
            // connected is read on every call. The offline failure is thrown inside this try, so
            // handlers hear of it and its persistent data is kept like any other failure.
            if (!connected.produce()) {
                throw new NetworkException(3, 0, null, request.url().url(), request.url().host(),
                        request.header("ApiName"), request.url().encodedPath(), request.method(), -1L, -1L,
                        PersistentRequestData.fromRequest(request));
            }
            Response response = client.newCall(request).execute();
            // Handlers see the response before the caller does. The caller still owns the response
            // and must close it.
            for (NetworkEventHandler handler : eventHandlers) {
                handler.onResponse(response);
            }
            // A success shows the host answers again, so requests kept for it are sent now.
            resendKept(request.url().host());
            return response;
        } catch (IOException e) {
            for (NetworkEventHandler handler : eventHandlers) {
                handler.onFailure(request, e);
            }
            if (e instanceof NetworkException) {
                NetworkException failure = (NetworkException) e;
                // A code with no entry in tipMessages is logged as "null".
                LegacyLogger.info(TAG, tipMessages.get(failure.errorCode) + ": " + request.url());
                if (failure.persistentData != null) {
                    retryStore.add(failure.persistentData);
                }
            }
            // The failure is rethrown after the bookkeeping, so callers still see it.
            throw e;
        }
    }

    private void resendKept(String host) {
        // Kept requests are resent asynchronously. A resend that fails again with persistent data
        // goes back into the store for the host's next success.
        for (PersistentRequestData kept : retryStore.takeAll(host)) {
            // A copy kept by the error interceptor is the request as it was sent, its body gzipped already.
            client.newCall(kept.toRequest().newBuilder().header("DisableGzip", "1").build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (e instanceof NetworkException && ((NetworkException) e).persistentData != null) {
                        retryStore.add(((NetworkException) e).persistentData);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // No one reads the resent request's answer, so it is closed to free the
                    // connection.
                    response.close();
                }
            });
        }
    }
}
