package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls back the plug-ins that wait on the app: a plug-in registers its callback under its key ("zhiboplug" for the
 * live plug-in), and dispatchCallback runs it once.
 */
public class ZhiboCallbackDelegate {
    private static final Map<String, Runnable> callbacks = new HashMap<>();

    public static synchronized void register(String key, Runnable callback) {
        // Registering the same key again replaces the earlier callback.
        callbacks.put(key, callback);
    }

    public static void dispatchCallback(String key) {
        Runnable callback;
        synchronized (ZhiboCallbackDelegate.class) {
            // Removed under the lock, so the callback runs at most once. It runs outside the lock,
            // so it may register again.
            callback = callbacks.remove(key);
        }
        if (callback != null) {
            callback.run();
        }
    }
}
