package unnamed;

import android.content.ContentValues;
import android.util.Log;

/**
 * The app's statistics log.
 */
public class StatLogger {
    private static final String TAG = "StatLogger";

    /**
     * Logs a view of the page with the given Page id, with optional values.
     */
    public static void logValuesWithId(int pageId, ContentValues values) {
        Log.i(TAG, "page=" + pageId + (values == null ? "" : " " + values));
    }
}
