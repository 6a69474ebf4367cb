package unnamed;

/**
 * Told when an image load has finished, and whether it succeeded.
 */
public interface ProgressListener {
    /**
     * Only the outcome arrives; no progress values come in between.
     */
    void onLoadFinished(boolean success);
}
