package unnamed;

/**
 * Traces to the app's log: at debug level, or at info level when forced.
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    /**
     * force picks info level over debug; the tag is always DebugLog.
     */
    public static void log(boolean force, String message) {
        if (force) {
            LegacyLogger.info(TAG, message);
        } else {
            LegacyLogger.debug(TAG, message);
        }
    }
}
