package unnamed;

/**
 * A typed Factory2: produce() is its get().
 */
public interface Producer<T> extends Factory2 {
    T produce();

    @Override
    default Object get() {
        // Each get() calls produce() again, so a producer that makes new objects gives a new one
        // every time.
        return produce();
    }
}
