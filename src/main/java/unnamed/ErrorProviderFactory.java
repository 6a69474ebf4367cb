package unnamed;

/**
 * Supplies the interceptor that turns failed requests into NetworkExceptions.
 */
public final class ErrorProviderFactory implements Factory2 {
    public static ErrorProviderFactory create() {
        return new ErrorProviderFactory();
    }

    @Override
    public Object get() {
        // A new interceptor on every call; none is shared.
        return new DelegatingInterceptor(new NetworkErrorInterceptor());
    }
}
