package unnamed;

/**
 * The reader's event types.
 */
public class Events {
    /**
     * An event that tells how far a task has come.
     */
    public interface ProgressListener {
    }
}
