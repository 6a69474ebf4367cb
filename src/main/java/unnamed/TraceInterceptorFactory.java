/*
 * Provides a shared factory whose get makes a new request-timing interceptor on every call, so no
 * interceptor instance is reused.
 */
package unnamed;

/**
 * Supplies the interceptor that times each request (RequestMetricsInterceptor).
 */
public final class TraceInterceptorFactory implements Factory2 {
    private static final TraceInterceptorFactory INSTANCE = new TraceInterceptorFactory();

    public static TraceInterceptorFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new RequestMetricsInterceptor();
    }
}
