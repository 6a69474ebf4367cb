package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.ShortcutManager;

/**
 * The application and its build flags, for code that has no context at hand. The object graph makes it and starts
 * it with the application.
 */
public class AppContext implements ModuleLifecycle {
    private static AppContext current;
    private final boolean debug;
    private final Application application;
    private final String suffix;

    public AppContext(boolean debug, Application application, String suffix) {
        this.debug = debug;
        this.application = application;
        this.suffix = suffix;
    }

    @Override
    public void onCreate(Application application) {
        // Set when the module starts; the last instance started wins. Before that, the static
        // getters throw on null.
        current = this;
    }

    public static Context getContext() {
        // The application context, which outlives any activity.
        return current.application;
    }

    /**
     * True while the launcher takes no more shortcut changes from the app (rate limiting).
     */
    public static boolean isShortcutBlocked(Context context) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        // A missing ShortcutManager counts as blocked.
        return manager == null || manager.isRateLimitingActive();
    }

    public static boolean isDebug() {
        return current.debug;
    }
}
