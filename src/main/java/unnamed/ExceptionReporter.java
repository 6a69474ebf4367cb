package unnamed;

import android.util.Log;

/**
 * Reports an exception that was caught and dealt with: to the app's log.
 */
public class ExceptionReporter {
    public static void report(Throwable e) {
        // The whole stack trace is the message, at warning level.
        LegacyLogger.warn("ExceptionReporter", Log.getStackTraceString(e));
    }
}
