/*
 * Decides whether a given host and port may be accessed.
 */
package unnamed;

public interface PluginAccessChecker {
    boolean isAllowed(String host, int port);
}
