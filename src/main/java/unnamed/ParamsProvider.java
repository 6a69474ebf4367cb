/*
 * Supplies the typed params object that an Action2 handler reads in execute.
 */
package unnamed;

public interface ParamsProvider<T extends Params> {
    T get();
}
