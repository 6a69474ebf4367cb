package unnamed;

/**
 * A reader request answered while the reader's screen shows its progress dialog: whoever runs it hands the JSON answer
 * to handleResult, and when that takes it, calls loadData to act on it.
 */
public abstract class ProgressTask {
    /**
     * Reads the answer; false when it is not one to act on.
     */
    public abstract boolean handleResult(JsonObject2 result);

    /**
     * Called only after handleResult returned true; it acts on what handleResult kept.
     */
    public abstract void loadData();
}
