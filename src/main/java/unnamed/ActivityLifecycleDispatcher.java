/*
 * Fans application-wide activity lifecycle callbacks out to one ActivityLifecycleHandler per
 * activity. A handler is created and stored when an activity is created, and each later callback
 * goes to that activity's handler. The destroy callback removes the handler from the map and then
 * forwards to it. Activities created before this dispatcher was registered have no handler, so
 * their callbacks are dropped.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Entries live from create to destroy; removing them on destroy keeps the map from holding
     * destroyed activities.
     */
    private Map<Activity, ActivityLifecycleHandler> activityHandlers = new HashMap<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityLifecycleHandler handler = new ActivityLifecycleHandler();
        handler.onActivityCreated(activity, savedInstanceState);
        activityHandlers.put(activity, handler);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activityHandlers.get(activity) != null) {
            activityHandlers.get(activity).onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activityHandlers.get(activity) != null) {
            activityHandlers.get(activity).onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activityHandlers.get(activity) != null) {
            activityHandlers.get(activity).onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activityHandlers.get(activity) != null) {
            activityHandlers.get(activity).onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (activityHandlers.get(activity) != null) {
            activityHandlers.get(activity).onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activityHandlers.get(activity) != null) {
            // remove returns the handler, so it leaves the map and is notified in one step.
            activityHandlers.remove(activity).onActivityDestroyed(activity);
        }
    }
}
