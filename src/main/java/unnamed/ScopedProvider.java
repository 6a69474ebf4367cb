/*
 * Uses double-checked locking. The volatile field lets calls skip the lock once a value is set,
 * and the lock makes first callers that race call provider.get() only once.
 */
package unnamed;

/**
 * Asks its provider once and gives that value every time after.
 */
public final class ScopedProvider<T> implements Producer<T> {
    private final Factory2 provider;
    private volatile Object instance;

    private ScopedProvider(Factory2 provider) {
        this.provider = provider;
    }

    public static <T> Producer<T> of(Factory2 provider) {
        return new ScopedProvider<>(Preconditions.checkNotNull(provider));
    }

    @SuppressWarnings("unchecked")
    @Override
    public T produce() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    // A provider that returns null leaves instance null, so the provider is asked
                    // again on the next call.
                    instance = provider.get();
                }
            }
        }
        return (T) instance;
    }
}
