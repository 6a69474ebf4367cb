/*
 * Writes a throwable as a warning under the tag LogUtils, and error messages under the caller's
 * tag.
 */
package unnamed;

import android.util.Log;

public class LogUtils {
    public static void logThrowable(Throwable t) {
        Log.w("LogUtils", t);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
