package unnamed;

/**
 * Told the result of something the user chose.
 */
public interface ResultCallback<T> {
    /**
     * Implementations check their own state. ReadingHistoryFragment ignores a result once it is
     * detached.
     */
    void onResult(T result);
}
