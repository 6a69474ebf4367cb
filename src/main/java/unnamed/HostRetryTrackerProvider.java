/*
 * Hands out a new, empty HostRetryStore on each get, so callers never share a store through it.
 */
package unnamed;

public final class HostRetryTrackerProvider implements Factory2 {
    private static final HostRetryTrackerProvider INSTANCE = new HostRetryTrackerProvider();

    public static HostRetryTrackerProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new HostRetryStore();
    }
}
