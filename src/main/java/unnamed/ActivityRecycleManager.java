/*
 * Counts how many home screens are between start and stop, as one shared lifecycle callback, and
 * answers whether any is visible. Only the start and stop callbacks are used.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.wellatro.news.ui.navibar.NavibarHomeActivity;

/**
 * Follows the app's activities; the application registers it at start.
 */
public class ActivityRecycleManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityRecycleManager INSTANCE = new ActivityRecycleManager();
    /**
     * This is a count rather than a flag because home activities can overlap. When a new one
     * starts before the old one stops, the count goes 1, 2, 1 and stays above zero.
     */
    private int visibleHomes;

    public static ActivityRecycleManager getInstance() {
        return INSTANCE;
    }

    /**
     * True while a home screen is started and not yet stopped.
     */
    public boolean isNaviHomeVisible() {
        return visibleHomes > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // instanceof also counts subclasses of the home activity.
        if (activity instanceof NavibarHomeActivity) {
            visibleHomes++;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof NavibarHomeActivity) {
            visibleHomes--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
