package unnamed;

import android.util.Log;

/**
 * The app's log, over android.util.Log; lines below the level are dropped.
 */
public class LegacyLogger {
    /**
     * Log levels rise VERBOSE, DEBUG, INFO, WARN. At INFO, info and warn are written; debug and
     * verbose are dropped.
     */
    private static int logLevel = Log.INFO;

    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * Whether lines of the level (android.util.Log's) are written; the tag is the caller's.
     */
    public static boolean isLoggable(String tag, int level) {
        // The tag is ignored. Only the level is compared with logLevel.
        return level >= logLevel;
    }

    public static void info(String tag, String msg) {
        if (logLevel <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (logLevel <= Log.VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (logLevel <= Log.WARN) {
            Log.w(tag, msg);
        }
    }
}
