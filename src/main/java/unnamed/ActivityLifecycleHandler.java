/*
 * Per-activity lifecycle work. On create it marks the app active, records the activity and tells
 * the push agent the app started. On resume and pause it records the activity with ActivityTracker
 * and reports to ReportProxy, and on resume it also binds the push popup manager to the activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.message.PushAgent;

class ActivityLifecycleHandler extends LifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ReportProxy.setAppActive(true);
        ActivityTracker.getInstance().trackCreated(activity);
        PushAgent.getInstance(activity.getApplicationContext()).onAppStart();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityTracker.getInstance().trackResumed(activity);
        PushPopupManager.getInstance().bindActivity(activity);
        ReportProxy.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityTracker.getInstance().trackPaused(activity);
        if (!AppConfig.getInstance().isEnabled()) {
            ReportProxy.onPause(activity);
        }
    }
}
