package unnamed;

/**
 * A screen that names its Page id for the logs.
 */
public interface PageEnumAware {
    /**
     * Screens return their Page id; the logs read it as a plain int.
     */
    int getPageEnumId();
}
