package unnamed;

import java.util.List;

/**
 * Logs changes of the app's caches.
 */
public class CacheLogger {
    public static void log(List<String> ids, String message, String tag) {
        // The ids are printed as the list's text form.
        LegacyLogger.info(tag, message + " " + ids);
    }
}
