package unnamed;

/**
 * Told of each ad monitor URL that was requested, and whether its server took it.
 */
public interface AdActionCallback {
    /**
     * One call for each monitor URL; success is false when its server did not take it.
     */
    void reportMonitorResult(String url, boolean success);
}
