package unnamed;

/**
 * Supplies a value of the object graph that AppComponent2 builds.
 */
public interface Factory2 {
    /**
     * Callers cast the result to the type they expect.
     */
    Object get();
}
