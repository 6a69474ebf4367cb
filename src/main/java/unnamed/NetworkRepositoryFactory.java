/*
 * Holds one producer per NetworkRepository dependency and, on each get(), builds a new repository
 * from them. Every producer but status is asked for its value at that moment; status is handed
 * over as the producer itself, because the repository asks it again on each execute() to decide
 * whether to fail at once while offline.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * Supplies the network repository, made from the graph's interceptor and handler sets.
 */
public final class NetworkRepositoryFactory implements Factory2 {
    private final Producer<String> baseUrl;
    private final Producer<Set<GzipInterceptor>> interceptors;
    private final Producer<Set<ProxyInterceptor>> outerInterceptors;
    private final Producer<Set<NetworkEventHandler>> eventHandlers;
    /**
     * Store of failed persistent requests that the repository resends when their host next
     * answers.
     */
    private final Producer<HostRetryStore> retryStore;
    private final Producer<NetworkReporter> networkMonitor;
    private final Producer<Map<Integer, String>> tipMessages;
    /**
     * Connectivity check, kept as a producer so its answer is fresh for each request.
     */
    private final Producer<Boolean> status;
    private final Producer<NetworkReporter.Listener> listener;

    /**
     * Private, so instances come from create(), which takes the same nine producers in the same
     * order.
     */
    private NetworkRepositoryFactory(Producer<String> baseUrl, Producer<Set<GzipInterceptor>> interceptors,
                                     Producer<Set<ProxyInterceptor>> outerInterceptors,
                                     Producer<Set<NetworkEventHandler>> eventHandlers,
                                     Producer<HostRetryStore> retryStore, Producer<NetworkReporter> networkMonitor,
                                     Producer<Map<Integer, String>> tipMessages, Producer<Boolean> status,
                                     Producer<NetworkReporter.Listener> listener) {
        this.baseUrl = baseUrl;
        this.interceptors = interceptors;
        this.outerInterceptors = outerInterceptors;
        this.eventHandlers = eventHandlers;
        this.retryStore = retryStore;
        this.networkMonitor = networkMonitor;
        this.tipMessages = tipMessages;
        this.status = status;
        this.listener = listener;
    }

    public static NetworkRepositoryFactory create(Producer<String> baseUrl,
                                                  Producer<Set<GzipInterceptor>> interceptors,
                                                  Producer<Set<ProxyInterceptor>> outerInterceptors,
                                                  Producer<Set<NetworkEventHandler>> eventHandlers,
                                                  Producer<HostRetryStore> retryStore,
                                                  Producer<NetworkReporter> networkMonitor,
                                                  Producer<Map<Integer, String>> tipMessages,
                                                  Producer<Boolean> status,
                                                  Producer<NetworkReporter.Listener> listener) {
        return new NetworkRepositoryFactory(baseUrl, interceptors, outerInterceptors, eventHandlers, retryStore,
                networkMonitor, tipMessages, status, listener);
    }

    @Override
    public Object get() {
        // The listener is produced here but set on the reporter only when the repository's
        // onCreate runs; the interceptors set is added to the client before outerInterceptors, so
        // its members sit outermost.
        return new NetworkRepository(baseUrl, interceptors.produce(), outerInterceptors.produce(),
                eventHandlers.produce(), retryStore.produce(), networkMonitor.produce(), tipMessages.produce(),
                status, listener.produce());
    }
}
