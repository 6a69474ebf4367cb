package unnamed;

import android.util.Log;

public class LogUtils {
    public static void logThrowable(Throwable t) {
        Log.w("LogUtils", t);
    }
}
