/*
 * Each method writes one line to the log under the tag "ReportProxy" and sends nothing anywhere
 * else. The Context argument is read only by onResume and onPause, which take the screen's simple
 * class name from it.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Events for the analytics service. That service can't be had here, so each event goes to the app's log.
 */
public class ReportProxy {
    private static final String TAG = "ReportProxy";

    public static void setAppActive(boolean active) {
        Log.i(TAG, "appActive=" + active);
    }

    public static void onResume(Context context) {
        // Logs the simple class name of the context, for example "resume MainActivity" for an
        // activity of that class.
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void logEvent(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void logEvent(Context context, String event, HashMap<String, String> values) {
        // The map is printed through HashMap.toString, for example "share {type=link}". A null map
        // prints as "null".
        Log.i(TAG, event + " " + values);
    }

    public static void logEventWithSource(Context context, String event, String source) {
        Log.i(TAG, event + " source=" + source);
    }

    public static void logEventKeyValue(Context context, String event, String key, String value) {
        Log.i(TAG, event + " " + key + "=" + value);
    }

    public static void logEventWithValues(Context context, String event, String source, ContentValues values) {
        // The ContentValues are printed through their toString, after the source, in the same way
        // as the map above.
        Log.i(TAG, event + " source=" + source + " " + values);
    }

    /**
     * A card deleted from a list; the source names the list.
     */
    public static void logDeleteNews(Context context, String source) {
        Log.i(TAG, "deleteNews source=" + source);
    }

    public static void reportError(Throwable error) {
        // Logged at error level together with the throwable, so its stack trace goes to the log
        // too.
        Log.e(TAG, "error", error);
    }
}
