/*
 * A single shared factory whose produce() returns whatever NetworkReporter.getInstance() gives on
 * each call; it keeps no reporter of its own.
 */
package unnamed;

/**
 * Supplies the hub of request reports, the NetworkReporter.
 */
public final class SearchNetworkMonitorFactory implements Producer<NetworkReporter> {
    private static final SearchNetworkMonitorFactory INSTANCE = new SearchNetworkMonitorFactory();

    public static SearchNetworkMonitorFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public NetworkReporter produce() {
        return NetworkReporter.getInstance();
    }
}
