/*
 * Keeps weak references to the last created activity and the last resumed one, so tracking never
 * keeps an activity alive.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity the user sees: the one last resumed and not paused since.
 */
public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    private WeakReference<Activity> created = new WeakReference<>(null);
    private WeakReference<Activity> resumed = new WeakReference<>(null);

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void trackCreated(Activity activity) {
        created = new WeakReference<>(activity);
    }

    public void trackResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    public void trackPaused(Activity activity) {
        // Clears only when the paused activity is the one last resumed, so a late pause of an
        // older activity leaves the newer one tracked.
        if (resumed.get() == activity) {
            resumed = new WeakReference<>(null);
        }
    }
}
